// Stand-in for Drive's searchable fields (Drive is not rebuilt here): only the MIME type.
package com.google.android.gms.drive.query;

public final class SearchableField {
    public static final SearchableField MIME_TYPE = new SearchableField();

    private SearchableField() {
    }
}
