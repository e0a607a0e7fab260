// Stand-in for a Drive query filter (Drive is not rebuilt here): files of one MIME type.
package com.google.android.gms.drive.query;

public final class Filter {
    final String mimeType;

    Filter(String mimeType) {
        this.mimeType = mimeType;
    }
}
