/*
 * Reacts to a tap on a contact by choosing an action from the adapter's key string. For
 * "AddBlock", "AddBlacklist" and "AddRecContact" it builds and shows a confirmation dialog whose
 * positive button carries the contact's name and number into the matching confirm listener. Any
 * other key writes a preference flag and reports the contact at once. The block dialog is kept in
 * the adapter's dialog field and the other two in actionDialog.
 */
package app.contacts.ui;

import android.app.AlertDialog;
import android.view.View;

import app.blocklist.model.ContactItem;

import com.garrilia.studio.apps.gps.personal.tracker.R;

public class ContactActionListener implements View.OnClickListener {

    public final ContactItem contact;
    public final ContactSelectAdapter presenter;

    public ContactActionListener(ContactSelectAdapter presenter, ContactItem contact) {
        this.presenter = presenter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {

        String name = contact.name;
        String number = contact.number;

        // equals is called on the adapter's key, so key must be non-null or the tap throws
        // NullPointerException.
        if (presenter.key.equals("AddBlock")) {

            // Only the positive button reaches the item listener; the negative button just
            // dismisses the dialog.
            presenter.dialog = new AlertDialog.Builder(presenter.context)
                    .setTitle("Block Contact")
                    .setMessage("Are you sure you want to Block Contact ?")
                    .setIcon(R.drawable.ic_baseline_block_24)
                    .setPositiveButton("Block", new BlockConfirmListener(presenter, name, number))
                    .setNegativeButton("Cancel", new BlockCancelListener(presenter)).create();
            presenter.dialog.show();

        } else if (presenter.key.equals("AddBlacklist")) {

            presenter.actionDialog = new AlertDialog.Builder(presenter.context)
                    .setTitle("Blacklist Contact")
                    .setMessage("Are you sure you want to Blacklist Contact ?")
                    .setIcon(R.drawable.ic_baseline_block_24)
                    .setPositiveButton("Blacklist", new BlacklistConfirmListener(presenter, name, number))
                    .setNegativeButton("Cancel", new BlacklistCancelListener(presenter)).create();
            presenter.actionDialog.show();

        } else if (presenter.key.equals("AddRecContact")) {

            presenter.actionDialog = new AlertDialog.Builder(presenter.context)
                    .setTitle("Add Contact to Recording")
                    .setMessage("Are you sure you want to Add Contact to this Recording ?")
                    .setIcon(R.drawable.ic_baseline_person_add_24)
                    .setPositiveButton("Add", new AddRecordingListener(presenter, name, number))
                    .setNegativeButton("Cancel", new RecordCancelListener(presenter)).create();
            presenter.actionDialog.show();

        } else {
            // The default path stores "contact" as true, then reports onItemDeselected without
            // showing a dialog.
            presenter.prefs.edit().putBoolean("contact", true).apply();
            presenter.itemListener.onItemDeselected(contact.name, contact.number);

        }
    }
}
