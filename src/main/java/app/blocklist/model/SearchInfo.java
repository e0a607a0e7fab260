package app.blocklist.model;

public class SearchInfo {
    public String name;
    public String number;
    public String network;
    public String country;
    public String city;
    public String state;

    /**
     * Holds one lookup result; every argument is stored unchecked, so any may be null.
     */
    public SearchInfo(String name, String number, String network, String country, String city, String state) {
        this.name = name;
        this.number = number;
        this.network = network;
        this.country = country;
        this.city = city;
        this.state = state;
    }
}
