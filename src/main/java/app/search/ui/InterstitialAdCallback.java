/*
 * Follows an interstitial ad's full-screen lifecycle for the search screen. The load callback
 * creates it, and through that owner it reaches the search activity: once the ad is shown, the
 * activity's ad field is cleared, and once it is dismissed, the display activity opens with the
 * activity's number, name, network and country.
 */
package app.search.ui;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivityDisplayCaller;

public class InterstitialAdCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public InterstitialAdCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.caller.startActivity(new Intent(owner.caller, ActivityDisplayCaller.class)
            .putExtra("number", owner.caller.number)
            .putExtra("name", owner.caller.name)
            .putExtra("network", owner.caller.network)
            .putExtra("country", owner.caller.country));
        // Called when fullscreen content is dismissed.
        Log.d("InterAdTesting", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("InterAdTesting", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        owner.caller.interstitialAd = null;
        Log.d("InterAdTesting", "The ad was shown.");
    }
}
