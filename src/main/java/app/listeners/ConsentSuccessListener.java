package app.listeners;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Objects;

/**
 * Once the consent info update succeeds, ads start at once if they are already allowed. Otherwise
 * the consent form is loaded and its outcome goes to the same ConsentFormListener.
 */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final MainActivity mainActivity;

    public ConsentSuccessListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        MainActivity activity = mainActivity;

        Objects.requireNonNull(activity);
        ConsentFormListener listener = new ConsentFormListener(activity);
        ConsentForm.OnConsentFormDismissedListener main = listener;
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            // Passing null means no form error, so only the canRequestAds check in the listener
            // decides.
            main.onConsentFormDismissed(null);
        } else {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, main);
        }
    }
}
