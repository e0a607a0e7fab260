// Stand-in for a Drive file's metadata (Drive is not rebuilt here): its title, MIME type and id.
package com.google.android.gms.drive;

import java.io.File;

public final class Metadata {
    private final File file;
    private final String mimeType;

    Metadata(File file, String mimeType) {
        this.file = file;
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return file.getName();
    }

    public String getMimeType() {
        return mimeType;
    }

    public DriveId getDriveId() {
        return new DriveId(new DriveFile(file));
    }
}
