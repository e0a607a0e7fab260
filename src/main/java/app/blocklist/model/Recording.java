/*
 * Holds one saved call recording as public mutable fields. The constructor fills them in parameter
 * order and parses nothing, and the list, search and player code read the fields directly.
 */
package app.blocklist.model;

/**
 * One row of recordedCalls. callerImage holds the save time in milliseconds as text, which orders
 * the lists newest first; date and expiryDate are "dd/MM/yyyy" and type is "incoming" or
 * "outgoing".
 */
public class Recording {
    public String id;
    /**
     * Title that the search filter matches against and that is compared with the MediaStore TITLE
     * column when playing on Android 10 and later.
     */
    public String recName;
    public String callerImage;
    public String callerName;
    public String callerNumber;
    /**
     * Kept without an extension. The pre-Android-10 player appends ".amr" before opening it.
     */
    public String path;
    /**
     * The MediaStore lookup also uses this value as the folder name in its relative path pattern.
     */
    public String type;
    public String date;
    public String expiryDate;
    public String time;
    public String duration;
    public boolean isFavourite;
    public boolean isBlacklisted;

    /**
     * Thirteen arguments, stored in field order. The date, expiry and time strings are kept
     * exactly as passed.
     */
    public Recording(String id, String recName, String callerImage, String callerName, String callerNumber, String path,
                     String type, String date, String expiryDate, String time, String duration, boolean isFavourite,
                     boolean isBlacklisted) {
        this.id = id;
        this.recName = recName;
        this.callerImage = callerImage;
        this.callerName = callerName;
        this.callerNumber = callerNumber;
        this.path = path;
        this.type = type;
        this.date = date;
        this.expiryDate = expiryDate;
        this.time = time;
        this.duration = duration;
        this.isFavourite = isFavourite;
        this.isBlacklisted = isBlacklisted;
    }
}
