// Stand-in for a new Drive file's metadata (Drive is not rebuilt here): title and MIME type.
package com.google.android.gms.drive;

public final class MetadataChangeSet {
    final String title;
    final String mimeType;

    MetadataChangeSet(Builder builder) {
        title = builder.title;
        mimeType = builder.mimeType;
    }

    public static final class Builder {
        private String title;
        private String mimeType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(this);
        }
    }
}
