/*
 * Overrides only onAdLoaded, writing a debug line under the "PrimePickFav" tag; other ad events
 * keep AdListener's default handling.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * The picker's interstitial: only logged.
 */
public class PickFavInterstitialListener extends AdListener {

    public final PrimePickFav activity;

    public PickFavInterstitialListener(PrimePickFav activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Log.d("PrimePickFav", "interstitial loaded");
    }
}
