/*
 * Dismisses the dialog whose button this listener is set on, and changes no other state.
 */
package app.blacklist.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(RecordingsAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
