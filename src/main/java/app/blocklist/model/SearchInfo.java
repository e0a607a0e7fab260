package app.blocklist.model;

public class SearchInfo {
    public String id;
    public String latitude;
    public String longitude;
    public String date;
    public String time;
    public String address;

    /**
     * One saved place (a row of tbl_savedMaps); every argument is stored unchecked, so any may be
     * null.
     */
    public SearchInfo(String id, String latitude, String longitude, String date, String time, String address) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.time = time;
        this.address = address;
    }
}
