package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

/**
 * Back shows the settings screen's interstitial; closing it leaves the screen.
 */
public class InterstitialAdLoadListener extends AbstractAdListener {

    public final PrimeSettingActivityCall activity;

    public InterstitialAdLoadListener(PrimeSettingActivityCall activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.finish();
    }
}
