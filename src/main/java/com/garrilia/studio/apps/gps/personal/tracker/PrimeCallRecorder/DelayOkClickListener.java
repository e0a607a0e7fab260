/*
 * Reads the two bars straight from the dialog's views when OK is tapped, so the stored delays
 * change only on OK and not while dragging.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import com.garrilia.studio.apps.gps.personal.tracker.R;

/**
 * Stores both delays as the bars show them (tenths of a second) and closes the dialog.
 */
public class DelayOkClickListener implements View.OnClickListener {

    public final PrimeSettingActivityCall activity;
    public final Dialog dialog;

    public DelayOkClickListener(PrimeSettingActivityCall activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putInt("IncomingDelay", ((SeekBar) dialog.findViewById(R.id.seekBarIncoming)).getProgress());
        // Both puts share the activity's editor, so this single apply also commits the incoming
        // value queued on the line above.
        activity.prefsEditor.putInt("OutgoingDelay", ((SeekBar) dialog.findViewById(R.id.seekBarOutGoing)).getProgress()).apply();
        dialog.dismiss();
    }
}
