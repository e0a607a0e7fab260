/*
 * Reads the ad from the activity's nativeAd field rather than the ad passed in, so that field must
 * already hold the loading ad.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

/**
 * Shows the Drive screen's native ad once it has loaded.
 */
public class DriveNativeAdListener extends AbstractAdListener {

    public final PrimeDriveActivity activity;

    public DriveNativeAdListener(PrimeDriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.showNativeAd(activity.nativeAd);
    }
}
