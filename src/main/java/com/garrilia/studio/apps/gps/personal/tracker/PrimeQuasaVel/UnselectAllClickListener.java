/*
 * Clears the selection on the contact-blocking screen when its view is tapped, working directly on
 * the public contacts list and adapter of the PrimeContactBlocker it was given.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.view.View;

import app.blocklist.model.ContactItem;

public class UnselectAllClickListener implements View.OnClickListener {
    public final PrimeContactBlocker activity;

    public UnselectAllClickListener(PrimeContactBlocker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (ContactItem contact : activity.contacts) {
            contact.selected = false;
        }
        // A full refresh, since any row's checkbox may change; updateAddImageAlpha comes after the
        // flags are cleared so it sees no contact selected.
        activity.contactsAdapter.notifyDataSetChanged();
        activity.updateAddImageAlpha();
    }
}
