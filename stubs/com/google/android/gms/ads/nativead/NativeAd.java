// Stand-in for the Google Mobile Ads SDK's NativeAd (the ads SDK is not rebuilt here): a blank
// ad with no assets.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * Frees nothing here, unlike the SDK's destroy, which releases the ad.
     */
    public void destroy() {
    }
}
