/*
 * Filters PrimeContactSelection's contact list on every edit of the search box by installing a
 * fresh ContactsAdapter over the matched entries; only afterTextChanged acts, and the other two
 * callbacks are empty.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.text.Editable;
import android.text.TextWatcher;

import app.blocklist.model.ContactItem;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactsAdapter;

/**
 * Lists the entries whose name or number holds the typed text; an empty box lists them all.
 */
public class SearchTextWatcher implements TextWatcher {

    public final PrimeContactSelection activity;

    public SearchTextWatcher(PrimeContactSelection activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Filtering always starts from the full activity.contactItems, not from the rows on
        // screen, so deleting characters widens the list again.
        activity.contactList.setAdapter(new ContactsAdapter(activity, ContactItem.matching(activity.contactItems, s.toString())));
    }
}
