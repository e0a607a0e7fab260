/*
 * Logs the result of an interstitial load under the InterAdTesting tag; the loaded ad is neither
 * stored nor shown.
 */
package app.support;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Logs interstitial load events. */
public final class AdLoadLogger extends InterstitialAdLoadCallback {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("InterAdTesting", loadAdError.getMessage());
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("InterAdTesting", "onAdLoaded");
    }
}
