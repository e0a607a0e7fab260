/*
 * Marks every contact in PrimeContactBlocker.contacts as selected, including any hidden by a
 * search, then redraws through contactsAdapter and refreshes the Add image.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.view.View;

import app.blocklist.model.ContactItem;

public class SelectAllClickListener implements View.OnClickListener {
    public final PrimeContactBlocker activity;

    public SelectAllClickListener(PrimeContactBlocker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (ContactItem contact : activity.contacts) {
            contact.selected = true;
        }
        activity.contactsAdapter.notifyDataSetChanged();
        // Brings the Add image's alpha in line with the new selection.
        activity.updateAddImageAlpha();
    }
}
