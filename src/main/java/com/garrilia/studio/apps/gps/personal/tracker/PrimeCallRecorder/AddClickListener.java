/*
 * Walks the picker's contact list once and inserts each selected contact through the caller-id
 * view model, with a fresh random id and a normalised number. The number of inserts decides
 * whether the screen closes.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.blocklist.model.BlacklistContact;
import app.blocklist.model.ContactItem;
import app.callerid.CallerIdViewModel;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel.CallBlockDatabase;

import java.util.UUID;

/**
 * Adds the selected entries to the recorder's list of numbers (the blacklist table that the
 * recorder's list tab shows), then closes the screen; with none selected it only says so.
 */
public class AddClickListener implements View.OnClickListener {

    public final PrimeContactSelection activity;

    public AddClickListener(PrimeContactSelection activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Scoped to the picker activity, so repeated taps get the same view model instance back.
        CallerIdViewModel viewModel = new ViewModelProvider(activity).get(CallerIdViewModel.class);
        int added = 0;
        for (ContactItem contact : activity.contactItems) {
            if (contact.isSelected()) {
                // Each insert gets a new UUID as its id, so adding the same contact twice never
                // collides on the id.
                viewModel.insertEntry(new BlacklistContact(UUID.randomUUID().toString(), contact.name, CallBlockDatabase.normalize(contact.number)));
                added++;
            }
        }
        // Checked after the loop, so the screen stays open only when nothing was selected.
        if (added == 0) {
            Toast.makeText(activity, "Select atleast one Contact", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.finish();
    }
}
