/*
 * Compares names with compareToIgnoreCase, so the order is case-folded character-code order rather
 * than locale collation; a null name on either side throws.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import app.blocklist.model.ContactItem;

import java.util.Comparator;

/**
 * Orders entries by name, ignoring case.
 */
public class ContactComparator implements Comparator<ContactItem> {

    public ContactComparator(PrimeContactSelection activity) {
    }

    @Override
    public int compare(ContactItem first, ContactItem second) {
        return first.name.compareToIgnoreCase(second.name);
    }
}
