/*
 * An ad listener for PrimeSettingActivityCall's interstitial; only the dismiss callback is
 * overridden, and it ends the activity.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

/**
 * Back shows the settings screen's interstitial; closing it leaves the screen.
 */
public class SettingsInterstitialListener extends AbstractAdListener {

    public final PrimeSettingActivityCall activity;

    public SettingsInterstitialListener(PrimeSettingActivityCall activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The screen stays under the ad and is finished only once the ad is dismissed.
        activity.finish();
    }
}
