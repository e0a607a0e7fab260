// Stand-in for Facebook Audience Network's AdOptionsView (the ads SDK is not rebuilt here): an
// empty frame.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout layout) {
        // Ignores ad and layout; the SDK's view shows the options icon.
        super(context);
    }
}
