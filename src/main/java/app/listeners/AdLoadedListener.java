/*
 * When a native ad arrives, it replaces any earlier ad held by the settings activity and is shown
 * in the activity's template view on a white main background. The activity's native_advance,
 * templateView and sponsoredText fields are written here, and AdStatusListener later reads the two
 * views to switch which one is visible.
 */
package app.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.nativead.NativeAd;
import com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings;
import com.garrilia.studio.apps.gps.personal.tracker.R;

@SuppressWarnings("All")
public class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final ActivitySettings settings;

    public AdLoadedListener(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The previous ad is destroyed before its field is overwritten below, so it is released
        // rather than just dropped.
        if (settings.native_advance != null) {
            settings.native_advance.destroy();
        }
        ColorDrawable colorDrawable = new ColorDrawable(
                Color.WHITE
        );
        settings.native_advance = nativeAd;
        // The views are looked up again on every load. findViewById returns null if the id is not
        // in the current layout, and then setStyles below throws.
        settings.templateView = settings.findViewById(
                R.id.my_template
        );
        settings.sponsoredText = settings.findViewById(
                R.id.adPlaceText
        );
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
        settings.templateView.setStyles(styles);
        settings.templateView.setNativeAd(settings.native_advance);
    }
}
