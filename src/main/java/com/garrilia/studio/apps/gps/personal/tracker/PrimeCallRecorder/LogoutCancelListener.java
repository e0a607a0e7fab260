/*
 * Closes the confirmation dialog and nothing else; the activity passed in is not stored.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.content.DialogInterface;

/**
 * Keeps the account signed in.
 */
public class LogoutCancelListener implements DialogInterface.OnClickListener {

    public LogoutCancelListener(PrimeDriveActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
