// Stand-in for Facebook Audience Network's InterstitialAdListener (the ads SDK is not rebuilt here).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
