package app.listeners;

import android.util.Log;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

import java.util.Objects;

public final class ConsentFormListener implements c.e.b.d.b.a {
    public final MainActivity mainActivity;

    public ConsentFormListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * A null formError means there is no error. Ads start whenever consent allows, even after a
     * form error.
     */
    @Override
    public final void a(c.e.b.d.e formError) {
        MainActivity activity = mainActivity;
        // A null activity throws NullPointerException before any consent check.
        Objects.requireNonNull(activity);
        if (formError != null) {
            Log.w("TAG", String.format("%s: %s", formError.a, formError.b));
        }

        if (activity.consentInformation.canRequestAds()) {
            activity.initAds();
        }
    }
}
