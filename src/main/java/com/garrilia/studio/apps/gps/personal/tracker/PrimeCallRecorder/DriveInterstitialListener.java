/*
 * Only the dismissal is handled; an interstitial that fails or never loads triggers nothing here,
 * so this path leaves the screen only after the ad was shown.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;

/**
 * Back shows the Drive screen's interstitial; closing it leaves the screen.
 */
public class DriveInterstitialListener extends AbstractAdListener {

    public final PrimeDriveActivity activity;

    public DriveInterstitialListener(PrimeDriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        activity.finish();
    }
}
