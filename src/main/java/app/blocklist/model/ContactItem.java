/*
 * Represents one phone contact and builds lists of them. loadPhoneContacts reads names and numbers
 * from the contacts provider, and matching filters such a list by text, sharing the same instances
 * rather than copying them.
 */
package app.blocklist.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactItem {
    public String name;
    public String initial;
    public String number;
    public boolean selected = false;
    public boolean blocked = false;

    public ContactItem(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /**
     * The phone's contacts with a number, each number once, in the order of their names.
     */
    public static ArrayList<ContactItem> loadPhoneContacts(ContentResolver resolver) {
        ArrayList<ContactItem> contacts = new ArrayList<>();
        ArrayList<String> numbers = new ArrayList<>();
        // Columns are requested in this order, so getString(0) is the name and getString(1) the
        // number; rows arrive sorted by display name ascending.
        Cursor rows = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor yields an empty list.
        if (rows != null) {
            while (rows.moveToNext()) {
                // The first row with a number wins, so a later contact sharing that number is
                // dropped; contains scans the kept numbers for every row.
                if (!numbers.contains(rows.getString(1))) {
                    numbers.add(rows.getString(1));
                    contacts.add(new ContactItem(rows.getString(0), rows.getString(1)));
                }
            }
            rows.close();
        }
        return contacts;
    }

    /**
     * The contacts whose name or number holds the text, ignoring case; empty text keeps them all.
     */
    public static ArrayList<ContactItem> matching(List<ContactItem> contacts, String text) {
        String query = text.toLowerCase();
        ArrayList<ContactItem> found = new ArrayList<>();
        for (ContactItem contact : contacts) {
            // Only the name is lowercased, and the number is compared as stored; a null name
            // throws. Example: text "Ann" becomes "ann" and matches the name "Joanna".
            if (contact.name.toLowerCase().contains(query) || contact.number.contains(query)) {
                found.add(contact);
            }
        }
        return found;
    }

    public boolean isSelected() {
        return selected;
    }

    public String initial() {
        // Throws on an empty name; the first character is also cached in the initial field.
        initial = String.valueOf(name.charAt(0));
        return initial;
    }
}
