/*
 * A blacklisted contact held as plain public fields: id, name and number as given, and selected
 * and blocked flags that callers set directly.
 */
package app.blocklist.model;

public class BlacklistContact {

    public String id;
    public String name;
    public String number;
    /**
     * New records start unselected and unblocked; the constructor never sets these.
     */
    public boolean selected = false;
    public boolean blocked = false;

    public BlacklistContact(String id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }

}
