/*
 * Holds only the dialog; the activity passed to the constructor is not kept, and a tap does
 * nothing beyond the dismiss.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the sync's completion dialog.
 */
public class CompletionDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public CompletionDismissListener(PrimeDriveActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
