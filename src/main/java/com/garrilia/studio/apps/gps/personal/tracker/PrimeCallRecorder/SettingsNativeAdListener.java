/*
 * Listens for PrimeSettingActivityCall's native ad and hands it to the activity for display once
 * it loads; other ad events keep AbstractAdListener's defaults.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

/**
 * Shows the settings screen's native ad once it has loaded.
 */
public class SettingsNativeAdListener extends AbstractAdListener {

    public final PrimeSettingActivityCall activity;

    public SettingsNativeAdListener(PrimeSettingActivityCall activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Passes the activity's own nativeAd field, not the ad argument of the callback.
        activity.populateNativeAd(activity.nativeAd);
    }
}
