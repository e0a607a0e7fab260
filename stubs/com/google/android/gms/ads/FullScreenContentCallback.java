// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (the ads SDK is not rebuilt
// here).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
