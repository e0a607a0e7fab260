/*
 * Handles the block dialog's confirm button. The name and number captured when the dialog was
 * built go to the adapter's itemListener as a selection, then the dialog closes.
 */
package app.contacts.ui;

import android.content.DialogInterface;

public class BlockConfirmListener implements DialogInterface.OnClickListener {

    public final ContactSelectAdapter presenter;
    public final String name;
    public final String number;

    public BlockConfirmListener(ContactSelectAdapter presenter, String name, String number) {
        this.presenter = presenter;
        this.name = name;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.itemListener.onItemSelected(name, number);
        dialog.dismiss();
    }
}
