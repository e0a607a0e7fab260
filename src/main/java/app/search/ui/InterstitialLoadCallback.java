/*
 * Receives the outcome of loading an interstitial ad for the search activity. On success it stores
 * the ad in the activity's interstitialAd field and attaches an InterstitialAdCallback, which
 * later reaches the same activity through this object's caller; on failure it logs the message and
 * sets that field to null.
 */
package app.search.ui;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivitySearchCaller;

/**
 * Holds a reference to the enclosing {@link ActivitySearchCaller} instance.
 *
 * <p>For use in the callback to the {@link InterstitialAd#load} method.</p>
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final ActivitySearchCaller caller;

    public InterstitialLoadCallback(ActivitySearchCaller caller) {
        this.caller = caller;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("InterAdTesting", loadAdError.getMessage());
        caller.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        caller.interstitialAd = interstitialAd;
        Log.d("InterAdTesting", "onAdLoaded");
        interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this));
    }
}
