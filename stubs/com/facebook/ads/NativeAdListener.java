// Stand-in for Facebook Audience Network's NativeAdListener (the ads SDK is not rebuilt here).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
