/*
 * Holds one shared recordings store, created lazily on first request and dropped by release.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils;

import android.content.Context;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.RecordingDatabase;

/**
 * What the older splash sets up while it shows: the recordings store it reads; release lets go
 * of it when the splash goes.
 */
public final class AppInitializer {

    /**
     * Built from the application context, so it never keeps alive the activity that first asked
     * for it.
     */
    private static RecordingDatabase recordings;

    private AppInitializer() {
    }

    /**
     * Synchronized so two threads asking at once cannot build two stores; after release the next
     * call builds a fresh one.
     */
    public static synchronized RecordingDatabase recordings(Context context) {
        if (recordings == null) {
            recordings = new RecordingDatabase(context.getApplicationContext());
        }
        return recordings;
    }

    public static synchronized void release() {
        recordings = null;
    }
}
