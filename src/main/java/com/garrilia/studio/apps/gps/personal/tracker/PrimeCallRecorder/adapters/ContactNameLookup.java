package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Contact names for phone numbers, found through the contacts provider's phone lookup.
 */
public final class ContactNameLookup {

    private ContactNameLookup() {
    }

    /**
     * The display name of the first contact with this number, or "Unknown" when none has it.
     */
    public static String getContactName(String number, Context context) {
        String name = "Unknown";
        Cursor contact = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (contact != null) {
            if (contact.moveToFirst()) {
                name = contact.getString(0);
            }
            contact.close();
        }
        return name;
    }
}
