/*
 * Only the loaded event is overridden; every other ad event keeps AdListener's default handling,
 * and the activity reference is held but not read here.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * The older recorder home's interstitial: only logged.
 */
public class AdLoadListener extends AdListener {

    public final PrimeCallRecAc activity;

    public AdLoadListener(PrimeCallRecAc activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Log.d("PrimeCallRecAc", "interstitial loaded");
    }
}
