package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.garrilia.studio.apps.gps.personal.tracker.ActivitySplash;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

import java.util.Objects;

/**
 * Opens MainActivity from the splash screen and finishes the splash, so Back does not return to
 * it.
 */
public final class SplashNavigator implements Runnable {
    public final ActivitySplash splashActivity;

    public SplashNavigator(ActivitySplash splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        ActivitySplash splashActivity = this.splashActivity;
        Activity activity = splashActivity;
        // A null splash activity throws NullPointerException here, before any intent is built.
        Objects.requireNonNull(activity);
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
