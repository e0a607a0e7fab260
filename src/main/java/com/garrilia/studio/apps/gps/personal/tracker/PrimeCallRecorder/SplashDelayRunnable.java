/*
 * When run, it opens PrimePermissions from PrimeSplashCall and then finishes the splash.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.content.Intent;

/**
 * The older recorder's splash goes on to its permissions screen and leaves the back stack.
 */
public class SplashDelayRunnable implements Runnable {

    public final PrimeSplashCall activity;

    public SplashDelayRunnable(PrimeSplashCall activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, PrimePermissions.class));
        // Finishing after the start means back from the permissions screen does not land on the
        // splash again.
        activity.finish();
    }
}
