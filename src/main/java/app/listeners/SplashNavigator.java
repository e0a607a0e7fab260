/*
 * Runnable that leaves the splash screen: it starts MainActivity and then finishes the splash
 * activity, so going back from the main screen does not return to the splash.
 */
package app.listeners;

import android.content.Intent;

import com.garrilia.studio.apps.gps.personal.tracker.ActivitySplash;
import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

public final class SplashNavigator implements Runnable {
    public final ActivitySplash splashActivity;

    public SplashNavigator(ActivitySplash splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
        splashActivity.finish();
    }
}
