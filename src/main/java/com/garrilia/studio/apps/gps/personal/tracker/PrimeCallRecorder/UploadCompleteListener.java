/*
 * A Tasks completion listener for PrimeCallRecAc's uploads; it fires after success and failure
 * alike and only writes an info line under the tag completed.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The end of one automatic upload, whatever its outcome: logged.
 */
public class UploadCompleteListener implements OnCompleteListener<Object> {

    public final PrimeCallRecAc activity;

    public UploadCompleteListener(PrimeCallRecAc activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Object> task) {
        // Neither the result nor the exception of the task is read here; the success and failure
        // listeners log the outcome.
        Log.i("completed", "upload finished");
    }
}
