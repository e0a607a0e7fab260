// Stand-in for the Google Mobile Ads SDK's LoadAdError (the ads SDK is not rebuilt here); the
// stand-in's ads always load, so none is made.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
