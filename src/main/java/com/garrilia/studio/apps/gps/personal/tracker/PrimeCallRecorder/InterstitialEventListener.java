/*
 * Only onError is overridden, so loading and other events keep AbstractAdListener's empty
 * defaults. The error message is logged under the picker's tag.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.util.Log;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * The contact picker's interstitial: loaded, and its errors logged.
 */
public class InterstitialEventListener extends AbstractAdListener {

    public final PrimeContactSelection activity;

    public InterstitialEventListener(PrimeContactSelection activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("PrimeContactSelection", "interstitial: " + adError.getErrorMessage());
    }
}
