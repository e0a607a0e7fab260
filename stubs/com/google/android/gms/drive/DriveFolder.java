// Stand-in for a Drive folder (Drive is not rebuilt here): a folder on this device.
package com.google.android.gms.drive;

import java.io.File;

public final class DriveFolder {
    final File folder;

    DriveFolder(File folder) {
        this.folder = folder;
    }
}
