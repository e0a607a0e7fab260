package app.search.ui;

import android.content.DialogInterface;
import android.util.Log;

import app.blocklist.model.BlockedContact;
import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivityDisplayCaller;

import java.util.UUID;

/**
 * Click listener for the “block” confirmation dialog.
 *
 * Passes a new blocked contact entry to the caller's view model and dismisses the dialog.
 */
public class BlockClickListener implements DialogInterface.OnClickListener {
    public final ActivityDisplayCaller caller;
    public final String name;
    public final String number;

    public BlockClickListener(ActivityDisplayCaller caller,
                               String name,
                               String number)
    {
        this.caller = caller;
        this.name = name;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Log caller details
        String TAG = "SearchData";
        Log.i(TAG, "Name : " + name);
        Log.i(TAG, "Number : " + number);

        // Generate new id for the blocked contact
        String id = UUID.randomUUID().toString();
        // A fresh random UUID is the id on every click, so repeated confirmations give distinct
        // ids.
        BlockedContact blockedContact = new BlockedContact(id, name, number);

        // The entry goes to viewModel.insertCall, and the label then changes to "Blocked" without
        // waiting for any result.
        caller.viewModel.insertCall(blockedContact);

        // Update UI button label to reflect “Blocked” state
        caller.binding.blockButton.setText("Blocked");

        // Close dialogInterface
        dialogInterface.dismiss();

    }
}
