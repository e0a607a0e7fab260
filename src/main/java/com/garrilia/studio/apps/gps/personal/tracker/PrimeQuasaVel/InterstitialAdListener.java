/*
 * An AdMob listener on PrimeQuasaVel's interstitial; back shows the ad instead of leaving, and
 * closing the ad finishes the activity.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import com.google.android.gms.ads.AdListener;

/**
 * The screen closes when the ad shown on back is closed.
 */
public class InterstitialAdListener extends AdListener {
    public final PrimeQuasaVel activity;

    public InterstitialAdListener(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
