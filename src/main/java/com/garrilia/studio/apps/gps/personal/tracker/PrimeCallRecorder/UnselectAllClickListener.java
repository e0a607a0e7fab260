/*
 * Clears selected on every item of PrimeContactSelection's contact list, redraws the list, and
 * lets the activity refresh its Add button.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.view.View;
import android.widget.ArrayAdapter;

import app.blocklist.model.ContactItem;

/**
 * Marks every listed entry as not selected.
 */
public class UnselectAllClickListener implements View.OnClickListener {

    public final PrimeContactSelection activity;

    public UnselectAllClickListener(PrimeContactSelection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Walks contactItems, not the adapter's rows, so entries hidden by a search are cleared
        // too.
        for (ContactItem contact : activity.contactItems) {
            contact.selected = false;
        }
        // The list has no adapter until it is first filled; the cast expects an ArrayAdapter such
        // as ContactsAdapter.
        if (activity.contactList.getAdapter() != null) {
            ((ArrayAdapter<?>) activity.contactList.getAdapter()).notifyDataSetChanged();
        }
        activity.updateAddButtonAlpha();
    }
}
