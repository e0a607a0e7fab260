/*
 * Switches the settings screen between the ad template and the sponsored-text placeholder once an
 * ad load finishes. A failure logs the error message and shows the placeholder, and a success
 * shows the template.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings;

@SuppressWarnings("All")
public class AdStatusListener extends AdListener {

    public final ActivitySettings settings;

    public AdStatusListener(ActivitySettings settings){
        this.settings = settings;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("adTest", "failed : " + error.getMessage());
        settings.templateView.setVisibility(View.GONE);
        settings.sponsoredText.setVisibility(View.VISIBLE);
    }

    /**
     * After either callback exactly one of the two views is visible.
     */
    @Override
    public void onAdLoaded() {
        Log.d("adTest", "loaded");
        settings.templateView.setVisibility(View.VISIBLE);
        settings.sponsoredText.setVisibility(View.GONE);
    }
}
