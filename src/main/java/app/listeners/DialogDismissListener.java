package app.listeners;

import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

/**
 * Dismisses the dialog it was built with on any click. The activity argument is not kept.
 */
public class DialogDismissListener implements View.OnClickListener {

    public final g.b.c.h_2 dialog;

    public DialogDismissListener(MainActivity outerActivity, g.b.c.h_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
