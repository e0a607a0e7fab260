/*
 * Handles a successful consent-info update. If ads can already be requested, it calls the
 * dismissal handler directly with no error so ad setup starts at once. Otherwise it has UMP load
 * and show the consent form, and that form's dismissal reaches the same handler.
 */
package app.listeners;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final MainActivity mainActivity;

    public ConsentSuccessListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentFormListener listener = new ConsentFormListener(mainActivity);
        if (UserMessagingPlatform.getConsentInformation(mainActivity).canRequestAds()) {
            listener.onConsentFormDismissed(null);
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, listener);
        }
    }
}
