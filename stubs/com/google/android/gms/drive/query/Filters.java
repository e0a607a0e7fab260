// Stand-in for Drive's query filters (Drive is not rebuilt here).
package com.google.android.gms.drive.query;

public final class Filters {
    private Filters() {
    }

    /**
     * The field is ignored; every filter matches on MIME type.
     */
    public static Filter eq(SearchableField field, String value) {
        return new Filter(value);
    }
}
