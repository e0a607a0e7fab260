/*
 * Saves the Drive screen's Wi-Fi-only switch through PrimeDriveActivity's prefs each time it
 * changes.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import com.suke.widget.SwitchButton;

/**
 * Stores the switch as "wifiOnlySync" in the older recorder's settings.
 */
public class WifiOnlyCheckListener implements SwitchButton.OnCheckedChangeListener {

    public final PrimeDriveActivity activity;

    public WifiOnlyCheckListener(PrimeDriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // apply writes to disk in the background, but later reads of wifiOnlySync from the same
        // preferences see the new value at once.
        activity.prefs.edit().putBoolean("wifiOnlySync", isChecked).apply();
    }
}
