/*
 * Closes the dialog given at construction whenever the clicked view is tapped. Each listener is
 * bound to one dialog.
 */
package app.tracker.history;

import android.app.AlertDialog;
import android.view.View;

@SuppressWarnings("all")
public final class DismissDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
