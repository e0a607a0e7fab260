/*
 * Adds nothing to its parent; the outgoing label shows tenths divided by ten, exactly as the
 * incoming one does.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.widget.TextView;

/**
 * Shows the outgoing delay as its bar moves, as the incoming one does.
 */
public class OutgoingSeekListener extends IncomingSeekListener {

    public OutgoingSeekListener(PrimeSettingActivityCall activity, TextView timeText) {
        super(activity, timeText);
    }
}
