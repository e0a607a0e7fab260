/*
 * Handles the add-to-recording dialog's cancel button by only dismissing the dialog.
 */
package app.contacts.ui;

import android.content.DialogInterface;

public class RecordCancelListener implements DialogInterface.OnClickListener {

    public RecordCancelListener(ContactSelectAdapter presenter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
