// Stand-in for the Google Mobile Ads SDK's MobileAds (the ads SDK is not rebuilt here):
// initialising does nothing; the stand-in ads need no set-up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
