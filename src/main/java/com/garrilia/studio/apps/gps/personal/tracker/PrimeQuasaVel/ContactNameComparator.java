/*
 * A comparator for sorting PrimeContactBlocker's contacts alphabetically by name.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import app.blocklist.model.ContactItem;

import java.util.Comparator;

/**
 * Orders contacts by name, ignoring case.
 */
public class ContactNameComparator implements Comparator<ContactItem> {

    public ContactNameComparator(PrimeContactBlocker activity) {
    }

    @Override
    public int compare(ContactItem first, ContactItem second) {
        // Ignores case, so bob sorts before Carl; both names must be non-null.
        return first.name.compareToIgnoreCase(second.name);
    }
}
