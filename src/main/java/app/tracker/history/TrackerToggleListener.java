/*
 * Handles clicks for a TrackerMapFragment, with the behaviour picked by the mode given at
 * construction: mode 0 only dismisses the fragment's permission dialog, and mode 1 either starts a
 * tracking session or, when GPS is off, calls showGpsDialog. Starting a session calls
 * startLocationUpdates, swaps the start button to its stop drawable, hides currentView, clears the
 * map, resets the distance readout to "0" "m", sets both ActivityTracker.isTracking and the
 * fragment's tracking flag, and restarts the chronometer. The listener keeps no state of its own;
 * everything it reads and writes lives on the fragment.
 */
package app.tracker.history;

import android.app.Dialog;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.garrilia.studio.apps.gps.personal.tracker.Tracker.ActivityTracker;

public final class TrackerToggleListener implements View.OnClickListener {
    /**
     * Mode 0 closes the permission dialog; mode 1 tries to start tracking.
     */
    public final int mode;
    public final TrackerMapFragment owner;

    public TrackerToggleListener(int mode, TrackerMapFragment owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            Dialog dialog = owner.permissionDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (i != 1) {
            throw null;
        } else {
            // Starts tracking when GPS is on, otherwise asks for GPS; then closes the dialog.
            try {
                if (owner.isGpsEnabled()) {
                    owner.startLocationUpdates();
                    // API 26 (Oreo) and later use the channel call, older versions use the legacy
                    // one; both get the same message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        owner.showChannelNotification("This feature will not work when your app is in background.");
                    } else {
                        owner.showLegacyNotification("This feature will not work when your app is in background.");
                    }
                    if (owner.startButton != null) {
                        // The tag gets the same drawable id as the background set below, so the
                        // two stay in step.
                        owner.startButton.setTag(R.drawable.btn_stop_tracker);
                    }
                    if (owner.currentView != null) {
                        owner.currentView.setVisibility(View.GONE);
                    }
                    if (owner.startButton != null) {
                        owner.startButton.setBackgroundResource(R.drawable.btn_stop_tracker);
                    }
                    ActivityTracker.isTracking = true;
                    if (owner.mGoogleMap != null) {
                        owner.mGoogleMap.clear();
                    }
                    owner.tracking = true;
                    if (owner.distanceText != null) {
                        owner.distanceText.setText("0");
                    }
                    if (owner.unitText != null) {
                        owner.unitText.setText("m");
                    }
                    // If the chronometer is null, this throws after the flags are already set and
                    // the map is cleared. The exception is swallowed, so the timer never starts.
                    // The base is set to now, so the elapsed time starts from zero.
                    owner.timeChronometer.setBase(SystemClock.elapsedRealtime());
                    owner.timeChronometer.start();
                } else {
                    // GPS is off, so nothing is started or reset.
                    owner.showGpsDialog();
                }
            } catch (Exception e) {
            }
            // This runs on every path out of the try block, including a swallowed exception, so a
            // showing permission dialog is closed.
            if (owner.permissionDialog != null && owner.permissionDialog.isShowing()) {
                owner.permissionDialog.dismiss();
            }
        }
    }
}
