/*
 * Handles the choice dialog's Next button. If both boxes were checked, the contacts box wins. Each
 * branch closes the choice dialog first, and the boxes are reset only after a branch was taken.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Goes on with the checked choice: the contact picker, or the manual add dialog.
 */
public class NextDialogClickListener implements View.OnClickListener {
    public final PrimeQuasaVel activity;

    public NextDialogClickListener(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.addFromContactsBox.isChecked()) {
            activity.dialog.dismiss();
            activity.startActivity(new Intent(activity, PrimeContactBlocker.class).putExtra("key", "contact"));
        } else if (activity.manuallyAddBox.isChecked()) {
            activity.dialog.dismiss();
            activity.showAddContactDialog();
        } else {
            Toast.makeText(activity, "Select an option", Toast.LENGTH_SHORT).show();
            // Returns before resetCheckBoxes, so the dialog stays open with its state.
            return;
        }
        // Runs after either branch, so both boxes start cleared the next time the dialog opens.
        activity.resetCheckBoxes();
    }
}
