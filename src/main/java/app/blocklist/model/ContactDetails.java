package app.blocklist.model;

public class ContactDetails {
    public String name;
    public String number;
    public String network;
    public String country;
    public String label;

    /**
     * Arguments are stored as given, in field order; none are checked.
     */
    public ContactDetails(String name, String number, String network, String country, String label) {
        this.name = name;
        this.number = number;
        this.network = network;
        this.country = country;
        this.label = label;
    }
}
