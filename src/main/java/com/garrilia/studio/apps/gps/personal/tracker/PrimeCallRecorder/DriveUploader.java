/*
 * Counts uploads in flight: each call adds one before starting its tasks, and each completion,
 * whether a success or a failure, removes one. The completion listener is bound to the passed
 * activity.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Drive screen's uploads of one sync: each file goes up as the automatic sync sends it
 * (DriveUploadContinuation); when the last one ends, the progress dialog closes and the Drive
 * screen shows its completion dialog.
 */
public class DriveUploader {

    /**
     * Shared by all calls on this instance, so one uploader has to serve the whole sync for the
     * count to reach zero at its end.
     */
    private final AtomicInteger pending = new AtomicInteger();

    public void uploadFile(File file, DriveResourceClient resourceClient, Activity activity, ProgressDialog progressDialog) {
        pending.incrementAndGet();
        Task<DriveFolder> rootFolder = resourceClient.getRootFolder();
        Task<DriveContents> contents = resourceClient.createContents();
        Tasks.whenAll(rootFolder, contents)
                .continueWithTask(new DriveUploadContinuation(null, rootFolder, contents, file, resourceClient))
                .addOnCompleteListener(activity, task -> {
                    // Only the completion that brings the count to zero closes the dialog; the
                    // cast requires the passed activity to be a PrimeDriveActivity.
                    if (pending.decrementAndGet() == 0) {
                        progressDialog.dismiss();
                        ((PrimeDriveActivity) activity).showCompletionDialog();
                    }
                });
    }
}
