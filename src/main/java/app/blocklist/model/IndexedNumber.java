package app.blocklist.model;

public class IndexedNumber {
    public int id;
    public String number;
    public String label;

    /**
     * Stores the given id, number and label without any validation.
     */
    public IndexedNumber(int id, String number, String label) {
        this.id = id;
        this.number = number;
        this.label = label;
    }
}
