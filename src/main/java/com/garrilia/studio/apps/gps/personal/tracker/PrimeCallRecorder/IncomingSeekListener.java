/*
 * Only onProgressChanged does work; the touch callbacks are empty, and the label follows the bar
 * whether the user or code moved it.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows a delay as its bar moves, in seconds (the bar counts tenths); the outgoing bar uses it too.
 */
public class IncomingSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PrimeSettingActivityCall activity;
    public final TextView timeText;

    public IncomingSeekListener(PrimeSettingActivityCall activity, TextView timeText) {
        this.activity = activity;
        this.timeText = timeText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by 10.0 gives a double, so progress 5 shows "0.5 sec" and 10 shows "1.0 sec".
        timeText.setText((progress / 10.0) + " sec");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
