package app.blocklist.model;

public class ContactItem {
    public String name;
    public String initial;
    public String number;
    public boolean selected = false;
    public boolean blocked = false;
    public String getInitial() {
        // Recomputes initial from the name's first character; an empty or null name throws.
        initial = String.valueOf(name.charAt(0));
        return initial;
    }
}
