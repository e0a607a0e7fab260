/*
 * Only moves the bars; nothing is stored here, so the saved delays change only if OK is pressed
 * afterwards.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.view.View;
import android.widget.SeekBar;

/**
 * Puts both bars back to the defaults the dialog opens with: 0.5 s incoming, 1.0 s outgoing.
 */
public class DelayResetClickListener implements View.OnClickListener {

    public final PrimeSettingActivityCall activity;
    public final SeekBar outgoing;
    public final SeekBar incoming;

    public DelayResetClickListener(PrimeSettingActivityCall activity, SeekBar outgoing, SeekBar incoming) {
        this.activity = activity;
        this.outgoing = outgoing;
        this.incoming = incoming;
    }

    @Override
    public void onClick(View v) {
        // Progress counts tenths of a second, so 5 is 0.5 s and 10 is 1.0 s; setProgress also
        // fires the bars' change listeners, which updates their labels.
        incoming.setProgress(5);
        outgoing.setProgress(10);
    }
}
