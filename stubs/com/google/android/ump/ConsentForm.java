// Stand-in for Google's User Messaging Platform consent form (ad consent is not rebuilt here):
// only its dismissed-listener type.
package com.google.android.ump;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
