package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import c.e.b.a.a.a;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings;
import com.garrilia.studio.apps.gps.personal.tracker.R;

@SuppressWarnings("All")
public class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final ActivitySettings settings;

    public AdLoadedListener(ActivitySettings settings) {
        this.settings = settings;
    }

    /**
     * Each loaded ad replaces the previous one. The old ad is destroyed first so the settings
     * screen holds only one at a time.
     */
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (settings.nativeAd != null) {
            settings.nativeAd.destroy();
        }
        ColorDrawable colorDrawable = new ColorDrawable(
                Color.WHITE
        );
        // The new ad is stored before it is bound, so the field and the template always refer to
        // the same ad.
        settings.nativeAd = nativeAd;
        settings.templateView = (TemplateView) settings.findViewById(
                R.id.my_template
        );
        settings.sponsoredText = (TextView) settings.findViewById(
                R.id.adPlaceText
        );
        // The template gets a white background style before the ad is set on it.
        a styles = new a();
        styles.a = colorDrawable;
        settings.templateView.setStyles(styles);
        settings.templateView.setNativeAd(settings.nativeAd);
    }
}
