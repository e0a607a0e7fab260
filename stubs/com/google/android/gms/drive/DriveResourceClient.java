// Stand-in for the Google Drive Android API's DriveResourceClient (Drive is not rebuilt here):
// files live under the drive/ folder, in a sub-folder named after their MIME type; every call
// runs off the main thread.
package com.google.android.gms.drive;

import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DriveResourceClient {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private final File root;

    DriveResourceClient(File root) {
        this.root = root;
    }

    public Task<DriveFolder> getRootFolder() {
        return Tasks.call(WORKER, () -> new DriveFolder(root));
    }

    public Task<DriveContents> createContents() {
        return Tasks.call(WORKER, () -> new DriveContents(null));
    }

    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
        return Tasks.call(WORKER, () -> {
            File folder = new File(parent.folder, changeSet.mimeType.replace('/', '_'));
            folder.mkdirs();
            // A title already used for that MIME type overwrites the earlier file, where Drive
            // keeps both as separate files.
            File file = new File(folder, changeSet.title);
            try (OutputStream out = new FileOutputStream(file)) {
                contents.written.writeTo(out);
            }
            return new DriveFile(file);
        });
    }

    public Task<MetadataBuffer> query(Query query) {
        return Tasks.call(WORKER, () -> {
            ArrayList<Metadata> found = new ArrayList<>();
            File[] files = new File(root, query.mimeType.replace('/', '_')).listFiles();
            if (files != null) {
                for (File file : files) {
                    found.add(new Metadata(file, query.mimeType));
                }
            }
            return new MetadataBuffer(found);
        });
    }

    public Task<DriveContents> openFile(DriveFile file, int openMode) {
        // The open mode is ignored; the contents can only be read.
        return Tasks.call(WORKER, () -> new DriveContents(new FileInputStream(file.file)));
    }
}
