/*
 * Handles the picker's Add image. Every selected contact in PrimeContactBlocker.contacts becomes a
 * BlockedContact with a random UUID id, queued to the block database. With none selected, a toast
 * asks for one. Otherwise the loaded interstitial is shown and ContactsAdListener finishes the
 * picker when it closes, or the picker finishes at once when no ad has loaded.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.view.View;
import android.widget.Toast;

import app.blocklist.model.BlockedContact;
import app.blocklist.model.ContactItem;

import java.util.UUID;

/**
 * Blocks the selected contacts, then closes the picker, after its interstitial when one loaded.
 */
public class AddImageClickListener implements View.OnClickListener {
    public final PrimeContactBlocker activity;

    public AddImageClickListener(PrimeContactBlocker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int added = 0;
        for (ContactItem contact : activity.contacts) {
            if (contact.isSelected()) {
                // addContact only queues the insert, so rows may be written after the picker has
                // closed.
                activity.blockDatabase.addContact(new BlockedContact(UUID.randomUUID().toString(), contact.name, contact.number));
                added++;
            }
        }
        if (added == 0) {
            Toast.makeText(activity, "Select atleast one Contact", Toast.LENGTH_SHORT).show();
        } else if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            activity.finish();
        }
    }
}
