// Stand-in for Facebook Audience Network's AdChoicesView (the ads SDK is not rebuilt here): an
// empty frame.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        // Ignores ad and flag; the SDK's view shows the AdChoices icon.
        super(context);
    }
}
