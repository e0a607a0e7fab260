/*
 * A success listener for PrimeCallRecAc's upload tasks that writes one info line under completed,
 * the tag the other upload listeners also use.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * An automatic upload that reached Drive: logged.
 */
public class UploadSuccessListener implements OnSuccessListener<Object> {

    public final PrimeCallRecAc activity;

    public UploadSuccessListener(PrimeCallRecAc activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object file) {
        // The result passed in as file is not inspected.
        Log.i("completed", "uploaded");
    }
}
