// Stand-in for a Drive file's contents (Drive is not rebuilt here): bytes being written, or a
// file being read.
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class DriveContents {
    final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final InputStream read;

    DriveContents(InputStream read) {
        this.read = read;
    }

    public OutputStream getOutputStream() {
        return written;
    }

    public InputStream getInputStream() {
        return read;
    }
}
