// Stand-in for the Google Drive Android API (Drive is not rebuilt here): the signed-in account's
// Drive is the drive/ folder in the app's files folder, one sub-folder per MIME type.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.File;

public final class Drive {
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

    private Drive() {
    }

    public static DriveClient getDriveClient(Context context, GoogleSignInAccount account) {
        return new DriveClient();
    }

    /**
     * The account is ignored, so every signed-in account sees the same drive/ folder.
     */
    public static DriveResourceClient getDriveResourceClient(Context context, GoogleSignInAccount account) {
        return new DriveResourceClient(new File(context.getFilesDir(), "drive"));
    }
}
