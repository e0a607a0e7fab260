package app.blocklist.model;

public class IndexedNumber {
    public int imageId;
    public String title;
    public String description;

    /**
     * Stores the given imageId, title and description without any validation.
     */
    public IndexedNumber(int imageId, String title, String description) {
        this.imageId = imageId;
        this.title = title;
        this.description = description;
    }
}
