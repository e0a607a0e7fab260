/*
 * Closes the activity's dialog on click; the dialog must be non-null at that point, as no check is
 * made.
 */
package app.quasavel.listeners;

import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCalls;

public class DismissDialogListener implements View.OnClickListener {
    public final ActivityBlockedCalls activity;

    public DismissDialogListener(final ActivityBlockedCalls activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
