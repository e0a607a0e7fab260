/*
 * Builds a fresh dialog on each tap; its exit button only closes it. The set button checks the
 * typed name, then updates the stored preference, the static folder name and the shown path
 * together.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrilia.studio.apps.gps.personal.tracker.R;

/**
 * Asks for the recordings folder (layout_path) and stores it under external storage as
 * "storage_chooser_path", which the older recorder's screens read.
 */
public class RecordingPathClickListener implements View.OnClickListener {

    public final PrimeSettingActivityCall activity;

    public RecordingPathClickListener(PrimeSettingActivityCall activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.layout_path);
        final EditText folder = dialog.findViewById(R.id.et_path);
        dialog.findViewById(R.id.permission_exit).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.btnSet).setOnClickListener(view -> {
            String name = folder.getText().toString().trim();
            // Checked after trim, so a name made only of spaces is rejected too.
            if (name.isEmpty()) {
                Toast.makeText(activity, "Enter Path", Toast.LENGTH_SHORT).show();
                return;
            }
            // The prefix is fixed: typing "Calls" stores "/storage/emulated/0/Calls".
            String path = "/storage/emulated/0/" + name;
            activity.prefsEditor.putString("storage_chooser_path", path).apply();
            // The static keeps just the typed name, while the preference keeps the full path.
            RecorderSettings.recordingPath = name;
            activity.recordingPathView.setText(path);
            dialog.dismiss();
        });
        dialog.show();
    }
}
