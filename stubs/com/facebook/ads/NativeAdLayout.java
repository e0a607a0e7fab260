// Stand-in for Facebook Audience Network's NativeAdLayout (the ads SDK is not rebuilt here): a
// plain frame for the ad's views.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
