/*
 * A true result from requestAllPermissions is taken to mean every permission is held already. When
 * it returns false, nothing more happens here.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.content.Intent;
import android.view.View;

/**
 * Asks for the recorder's permissions; when they are all held already, goes straight on to the
 * restore screen, as the permission result would.
 */
public class AllowPermissionsClickListener implements View.OnClickListener {

    public final PrimePermissions activity;

    public AllowPermissionsClickListener(PrimePermissions activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.requestAllPermissions()) {
            activity.startActivity(new Intent(activity, RestoreBackupPrime.class));
            activity.finish();
        }
    }
}
