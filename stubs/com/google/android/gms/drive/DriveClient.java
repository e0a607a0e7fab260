// Stand-in for the Google Drive Android API's DriveClient (Drive is not rebuilt here): nothing is
// called on it.
package com.google.android.gms.drive;

public final class DriveClient {
    DriveClient() {
    }
}
