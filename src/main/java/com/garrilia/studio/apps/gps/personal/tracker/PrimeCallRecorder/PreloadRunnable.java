/*
 * Builds a fresh RecordingDatabase on the activity and replaces the static list in one assignment
 * once loadRecordings returns; a query error escapes run.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity.PrimeSplash;

/**
 * Loads the recordings list that the older screens share (PrimeSplash.callRecordings), off the
 * main thread.
 */
public class PreloadRunnable implements Runnable {

    public final PrimeCallRecAc activity;

    public PreloadRunnable(PrimeCallRecAc activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PrimeSplash.callRecordings = new RecordingDatabase(activity).loadRecordings();
    }
}
