// Stand-in for a Drive query (Drive is not rebuilt here): the files of one MIME type.
package com.google.android.gms.drive.query;

public final class Query {
    public final String mimeType;

    Query(String mimeType) {
        this.mimeType = mimeType;
    }

    public static final class Builder {
        private String mimeType = "";

        public Builder addFilter(Filter filter) {
            // A later filter replaces the earlier one, where the SDK's builder combines them.
            mimeType = filter.mimeType;
            return this;
        }

        public Query build() {
            return new Query(mimeType);
        }
    }
}
