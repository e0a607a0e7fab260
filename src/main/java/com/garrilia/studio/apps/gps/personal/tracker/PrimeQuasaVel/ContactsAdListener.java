/*
 * An AdMob listener for PrimeContactBlocker's interstitial, which AddImageClickListener shows
 * after contacts are added; on that path, closing the ad is what finishes the picker.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import com.google.android.gms.ads.AdListener;

/**
 * The picker closes when the ad shown after adding is closed.
 */
public class ContactsAdListener extends AdListener {
    public final PrimeContactBlocker activity;

    public ContactsAdListener(PrimeContactBlocker activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
