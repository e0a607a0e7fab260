/*
 * Runs on a worker thread. The static list is assigned only once loadRecordings has returned the
 * whole list; until then it keeps whatever it held before.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils.AppInitializer;

/**
 * Loads the recordings list that the older screens share (PrimeSplash.callRecordings), off the
 * main thread.
 */
public class SplashBackgroundTask implements Runnable {

    public final PrimeSplash splash;

    public SplashBackgroundTask(PrimeSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        PrimeSplash.callRecordings = AppInitializer.recordings(splash).loadRecordings();
    }
}
