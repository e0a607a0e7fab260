package app.blocklist.model;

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
     * The contacts whose name or number holds the text, ignoring case; empty text keeps them all.
     */
    public static ArrayList<ContactItem> matching(List<ContactItem> contacts, String text) {
        String query = text.toLowerCase();
        ArrayList<ContactItem> found = new ArrayList<>();
        for (ContactItem contact : contacts) {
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
        // Recomputes initial from the name's first character; an empty or null name throws.
        initial = String.valueOf(name.charAt(0));
        return initial;
    }
}
