// Stand-in for Facebook Audience Network's AbstractAdListener (the ads SDK is not rebuilt here):
// every callback does nothing until overridden.
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener, NativeAdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
