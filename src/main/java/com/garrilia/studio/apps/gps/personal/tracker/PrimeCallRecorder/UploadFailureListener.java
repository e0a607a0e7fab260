/*
 * Receives the exception of a failed upload task for PrimeCallRecAc and logs it as an error;
 * nothing is shown to the user from here.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * An automatic upload that failed: logged; the next sync tries it again.
 */
public class UploadFailureListener implements OnFailureListener {

    public final PrimeCallRecAc activity;

    public UploadFailureListener(PrimeCallRecAc activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // Passing e makes the log entry carry its stack trace.
        Log.e("completed", "upload failed", e);
    }
}
