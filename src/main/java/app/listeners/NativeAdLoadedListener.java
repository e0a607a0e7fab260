/*
 * Receives a loaded native ad and puts it in the main activity's template view with a white main
 * background. It stores the ad and looks up the template and headline views, the same fields that
 * BannerAdListener shows and hides.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;

import com.google.android.gms.ads.nativead.NativeAd;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.R;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity mainActivity;

    public NativeAdLoadedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The ad held so far is destroyed before it is replaced; on the first load the field is
        // null and this step is skipped.
        if (mainActivity.nativeAd != null) {
            mainActivity.nativeAd.destroy();
        }

        ColorDrawable background = new ColorDrawable(Color.WHITE);
        mainActivity.nativeAd = nativeAd;
        mainActivity.templateView = mainActivity.findViewById(R.id.my_template);
        mainActivity.adHeadline = mainActivity.findViewById(R.id.adPlaceText);

        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

        mainActivity.templateView.setStyles(styles);
        mainActivity.templateView.setNativeAd(mainActivity.nativeAd);
    }
}
