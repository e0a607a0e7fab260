/*
 * Dismisses the dialog whose button this listener is set on, and changes no other state.
 */
package app.calls.ui;

import android.content.DialogInterface;

import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.ActivityCallRecorder;

public class RecorderDismissListener implements DialogInterface.OnClickListener {


    public RecorderDismissListener(ActivityCallRecorder recorder) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
