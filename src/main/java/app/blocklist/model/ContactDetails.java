package app.blocklist.model;

public class ContactDetails {
    public String id;
    public String number;
    public String carrier;
    public String date;
    public String time;

    /**
     * One blocked call (a row of blockedCallshistory); arguments are stored as given, in field
     * order; none are checked.
     */
    public ContactDetails(String id, String number, String carrier, String date, String time) {
        this.id = id;
        this.number = number;
        this.carrier = carrier;
        this.date = date;
        this.time = time;
    }
}
