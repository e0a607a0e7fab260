/*
 * Writes on every toggle using apply, so the disk write is asynchronous while the Drive screen's
 * prefs object sees the new value at once.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import com.suke.widget.SwitchButton;

/**
 * Stores the switch as "autoSaveSync" in the older recorder's settings.
 */
public class AutoSaveCheckListener implements SwitchButton.OnCheckedChangeListener {

    public final PrimeDriveActivity activity;

    public AutoSaveCheckListener(PrimeDriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        activity.prefs.edit().putBoolean("autoSaveSync", isChecked).apply();
    }
}
