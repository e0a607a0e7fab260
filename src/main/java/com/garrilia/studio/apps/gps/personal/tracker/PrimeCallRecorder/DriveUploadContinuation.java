/*
 * Second stage of an upload chain, invoked only after both the root-folder task and the
 * new-contents task have finished; it then reads their results directly. The whole recording is
 * loaded into memory before it is written. The returned create task becomes the chain's result.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Once the root folder and new contents are ready, writes the recording's bytes into the contents
 * and creates the Drive file under the recording's name as an "audio/3gp" file.
 */
public class DriveUploadContinuation implements Continuation<Void, Task<DriveFile>> {

    public final PrimeCallRecAc activity;
    public final Task<DriveFolder> rootFolderTask;
    public final Task<DriveContents> createContentsTask;
    public final File file;
    public final DriveResourceClient resourceClient;

    public DriveUploadContinuation(PrimeCallRecAc activity, Task<DriveFolder> rootFolderTask, Task<DriveContents> createContentsTask,
                                   File file, DriveResourceClient resourceClient) {
        this.activity = activity;
        this.rootFolderTask = rootFolderTask;
        this.createContentsTask = createContentsTask;
        this.file = file;
        this.resourceClient = resourceClient;
    }

    @Override
    public Task<DriveFile> then(Task<Void> ready) throws Exception {
        // getResult throws if the contents task failed, which fails this continuation and with it
        // the whole upload task.
        DriveContents contents = createContentsTask.getResult();
        // The stream is closed before createFile, so every byte is in the contents first.
        try (OutputStream out = contents.getOutputStream()) {
            // An unreadable file throws IOException here and fails the upload.
            out.write(Files.readAllBytes(file.toPath()));
        }
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle(file.getName()).setMimeType("audio/3gp").build();
        // The title is the plain file name, which the restore screen later matches against local
        // recording names.
        return resourceClient.createFile(rootFolderTask.getResult(), changeSet, contents);
    }
}
