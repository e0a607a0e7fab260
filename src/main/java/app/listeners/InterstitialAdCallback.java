/*
 * Full-screen callback for the main activity's interstitial ad, which it reaches through the load
 * callback it is built with. Once the ad is shown, the activity's interstitialAd reference is
 * cleared. When the ad is dismissed, a new ad starts loading and the screen chosen by the
 * activity's pendingFeature code opens. A failure to show takes the same dismissal path, so the
 * user still reaches that screen.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCalls;
import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.ActivityCallRecorder;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivitySearchCaller;
import com.garrilia.studio.apps.gps.personal.tracker.Tracker.ActivityTracker;

public class InterstitialAdCallback extends FullScreenContentCallback {

    public final MainActivity.InterstitialLoadCallback loadCallback;

    public InterstitialAdCallback(MainActivity.InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The reload starts before the new screen opens, so a fresh ad is loading while the user
        // is on that screen.
        loadCallback.mainActivity.loadInterstitialAd();

        Intent intent;
        // pendingFeature 1 opens ActivityBlockedCalls, 2 ActivityTracker, 3 ActivitySearchCaller
        // and 4 ActivityCallRecorder; any other value starts no activity, and only the reload and
        // the log run.
        if (loadCallback.mainActivity.pendingFeature == 1) {
            intent = new Intent(loadCallback.mainActivity, ActivityBlockedCalls.class);
            loadCallback.mainActivity.startActivity(intent);
        } else if (loadCallback.mainActivity.pendingFeature == 2) {
            intent = new Intent(loadCallback.mainActivity, ActivityTracker.class);
            loadCallback.mainActivity.startActivity(intent);
        } else if (loadCallback.mainActivity.pendingFeature == 3) {
            intent = new Intent(loadCallback.mainActivity, ActivitySearchCaller.class);
            loadCallback.mainActivity.startActivity(intent);
        } else if (loadCallback.mainActivity.pendingFeature == 4) {
            intent = new Intent(loadCallback.mainActivity, ActivityCallRecorder.class);
            loadCallback.mainActivity.startActivity(intent);
        }
        Log.d("InterAdTesting", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("InterAdTesting", "The ad failed to show.");
        // The ad that failed is dropped, and a new one loads while the picked screen opens, as
        // after a dismissal.
        loadCallback.mainActivity.interstitialAd = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        loadCallback.mainActivity.interstitialAd = null;
        Log.d("InterAdTesting", "The ad was shown.");
    }
}
