package app.listeners;

import android.util.Log;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.Objects;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity mainActivity;

    public ConsentFormListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * A null formError means there is no error. Ads start whenever consent allows, even after a
     * form error.
     */
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        MainActivity activity = mainActivity;
        // A null activity throws NullPointerException before any consent check.
        Objects.requireNonNull(activity);
        if (formError != null) {
            Log.w("TAG", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }

        if (activity.consentInformation.canRequestAds()) {
            activity.initializeAds();
        }
    }
}
