/*
 * Banner ad load callback that switches the main activity between its native ad template and a
 * fallback headline. A failed load logs the error message, hides the template and shows the
 * headline. A successful load shows the template and hides the headline.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

public class BannerAdListener extends AdListener {

    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("adTest", "failed : " + loadAdError.getMessage());
        activity.templateView.setVisibility(View.GONE);
        activity.adHeadline.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded() {
        Log.d("adTest", "loaded");
        activity.templateView.setVisibility(View.VISIBLE);
        activity.adHeadline.setVisibility(View.GONE);
    }
}
