package app.tracker.history;

import android.app.Dialog;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.android.gms.maps.GoogleMap;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.garrilia.studio.apps.gps.personal.tracker.Tracker.ActivityTracker;

import java.util.Objects;

public final class TrackerToggleListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public TrackerToggleListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        // Mode 0 only closes the permission dialog.
        if (i == 0) {
            Dialog dialog = ((TrackerMapFragment) this.owner).permissionDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (i != 1) {
            // Any mode other than 0 or 1 throws NullPointerException.
            throw null;
        } else {
            // Starts tracking when GPS is on, otherwise asks for GPS; then closes the dialog.
            TrackerMapFragment fragmentTracker = (TrackerMapFragment) this.owner;
            // This check is outside the try, so a null owner is not swallowed.
            Objects.requireNonNull(fragmentTracker);
            try {
                Boolean gpsEnabled = fragmentTracker.isGpsEnabled();
                // A null result throws inside the try and is swallowed, so neither tracking nor
                // the GPS dialog starts.
                Objects.requireNonNull(gpsEnabled);
                if (gpsEnabled) {
                    fragmentTracker.startLocationUpdates();
                    // API 26 and above go through the channel-based notification path; older
                    // versions use the legacy one.
                    if (Build.VERSION.SDK_INT >= 26) {
                        fragmentTracker.showChannelNotification("This feature will not work when your app is in background.");
                    } else {
                        fragmentTracker.showLegacyNotification("This feature will not work when your app is in background.");
                    }
                    Button button = fragmentTracker.startButton;
                    if (button != null) {
                        // The tag holds the same drawable id that is set as the background below.
                        button.setTag(Integer.valueOf(R.drawable.btn_stop_tracker));
                    }
                    ImageView imageView = fragmentTracker.currentView;
                    if (imageView != null) {
                        // 8 is View.GONE.
                        imageView.setVisibility(8);
                    }
                    Button startButton = fragmentTracker.startButton;
                    if (startButton != null) {
                        startButton.setBackgroundResource(R.drawable.btn_stop_tracker);
                    }
                    // The static flag and the fragment's own tracking flag are both set to true
                    // here.
                    ActivityTracker.isTracking = true;
                    GoogleMap googleMap = fragmentTracker.mGoogleMap;
                    if (googleMap != null) {
                        // Clearing the map removes everything already drawn before the new route
                        // starts.
                        googleMap.clear();
                    }
                    fragmentTracker.tracking = true;
                    TextView textView = fragmentTracker.distanceText;
                    if (textView != null) {
                        // Resets the distance readout to 0 m.
                        textView.setText("0");
                    }
                    TextView textView2 = fragmentTracker.unitText;
                    if (textView2 != null) {
                        textView2.setText("m");
                    }
                    Chronometer chronometer = fragmentTracker.timeChronometer;
                    // If the chronometer is null, this throws after the flags are already set and
                    // the map is cleared. The exception is swallowed, so the timer never starts.
                    Objects.requireNonNull(chronometer);
                    // The base is set to now, so the elapsed time starts from zero.
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    Chronometer chronometer2 = fragmentTracker.timeChronometer;
                    Objects.requireNonNull(chronometer2);
                    chronometer2.start();
                } else {
                    fragmentTracker.showGpsDialog();
                }
            } catch (Exception e) {
            }
            // This runs after any path through the try, including a swallowed exception, so the
            // dialog closes either way.
            if (((TrackerMapFragment) this.owner).permissionDialog != null) {
                Objects.requireNonNull(((TrackerMapFragment) this.owner).permissionDialog);
                if (((TrackerMapFragment) this.owner).permissionDialog.isShowing()) {
                    Dialog shownDialog = ((TrackerMapFragment) this.owner).permissionDialog;
                    Objects.requireNonNull(shownDialog);
                    shownDialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
