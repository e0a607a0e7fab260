// Stand-in for a Drive id (Drive is not rebuilt here): the file it names.
package com.google.android.gms.drive;

public final class DriveId {
    private final DriveFile file;

    DriveId(DriveFile file) {
        this.file = file;
    }

    public DriveFile asDriveFile() {
        return file;
    }
}
