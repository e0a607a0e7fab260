/*
 * Filters PrimeContactBlocker's phoneNumberList after each edit by installing a new
 * ContactsAdapter over matches from the full activity.contacts; the before and during callbacks do
 * nothing.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.text.Editable;
import android.text.TextWatcher;

import app.blocklist.model.ContactItem;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactsAdapter;

/**
 * Lists the contacts whose name or number holds the typed text; an empty box lists them all.
 */
public class SearchTextWatcher implements TextWatcher {
    public final PrimeContactBlocker activity;

    public SearchTextWatcher(PrimeContactBlocker activity) {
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
        // Deleting characters widens the list again, because matching starts from
        // activity.contacts, not from the rows on screen.
        activity.phoneNumberList.setAdapter(new ContactsAdapter(activity, ContactItem.matching(activity.contacts, s.toString())));
    }
}
