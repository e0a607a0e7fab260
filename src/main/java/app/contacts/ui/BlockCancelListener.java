/*
 * Handles the block dialog's cancel button by dismissing the dialog without calling any listener.
 */
package app.contacts.ui;

import android.content.DialogInterface;

public class BlockCancelListener implements DialogInterface.OnClickListener {

    public BlockCancelListener(ContactSelectAdapter presenter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
