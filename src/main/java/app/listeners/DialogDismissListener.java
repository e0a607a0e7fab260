/*
 * View click listener that dismisses the AppCompat AlertDialog it was built with, whichever view
 * was clicked; dismissal is its only action.
 */
package app.listeners;

import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogDismissListener(MainActivity outerActivity, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
