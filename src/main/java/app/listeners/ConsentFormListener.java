/*
 * Runs when the consent form closes: it logs any form error as a warning, then starts ad setup on
 * the main activity only if its consent information now allows ad requests.
 */
package app.listeners;

import android.util.Log;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity mainActivity;

    public ConsentFormListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // ConsentSuccessListener passes null here when no form had to be shown.
        if (formError != null) {
            Log.w("TAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }

        if (mainActivity.consentInformation.canRequestAds()) {
            mainActivity.initializeAds();
        }
    }
}
