package app.listeners;

import android.util.Log;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

/**
 * Holds no state, so the single shared INSTANCE serves every caller.
 */
public final class ConsentFailureLogger implements c.e.b.d.c_2.a {
    public static final ConsentFailureLogger INSTANCE = new ConsentFailureLogger();

    @Override
    public final void onConsentInfoUpdateFailure(c.e.b.d.e formError) {
        int index = MainActivity.defaultIndex;
        // Only logs the error's two fields. Ads are not started from this path.
        Log.w("TAG", String.format("%s: %s", formError.a, formError.b));
    }
}
