/*
 * A blocked number with its id and name, plus selected and blocked flags that both start false.
 */
package app.blocklist.model;

public class BlockedContact {
    public String id;

    public String name;
    public String number;
    public boolean selected = false;
    public boolean blocked = false;

    public BlockedContact(String id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }
}
