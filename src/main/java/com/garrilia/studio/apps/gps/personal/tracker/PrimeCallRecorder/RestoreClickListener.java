/*
 * A click handler bound to a PrimeDriveActivity; each tap launches RestoreBackupPrime from it and
 * does not finish the Drive screen, so back returns there.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.content.Intent;
import android.view.View;

/**
 * Opens the restore screen, which brings recordings back from Drive.
 */
public class RestoreClickListener implements View.OnClickListener {

    public final PrimeDriveActivity activity;

    public RestoreClickListener(PrimeDriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RestoreBackupPrime.class));
    }
}
