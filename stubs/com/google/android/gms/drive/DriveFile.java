// Stand-in for a Drive file (Drive is not rebuilt here): a file on this device.
package com.google.android.gms.drive;

import java.io.File;

public final class DriveFile {
    public static final int MODE_READ_ONLY = 268435456;
    final File file;

    DriveFile(File file) {
        this.file = file;
    }
}
