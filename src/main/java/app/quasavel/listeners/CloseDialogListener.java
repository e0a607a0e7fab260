package app.quasavel.listeners;

import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCalls;

public class CloseDialogListener implements View.OnClickListener {
    public final ActivityBlockedCalls activity;

    public CloseDialogListener(final ActivityBlockedCalls activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // There are no null or isShowing checks, so dialog must be assigned before this click can
        // occur.
        activity.dialog.dismiss();
    }
}
