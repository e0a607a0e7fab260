/*
 * An AdMob listener tied to PrimeSplashCall that writes a debug log line when the interstitial
 * loads and changes nothing else.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * The older recorder splash's interstitial: only logged.
 */
public class SplashAdListener extends AdListener {

    public final PrimeSplashCall activity;

    public SplashAdListener(PrimeSplashCall activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Log.d("PrimeSplashCall", "interstitial loaded");
    }
}
