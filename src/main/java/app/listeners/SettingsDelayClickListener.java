package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings;

/**
 * Reads the delay typed into the settings dialog, stores it as the "recorderDelay" preference, and
 * closes the dialog. Empty input, or anything but a whole number of up to nine digits, only shows a
 * toast.
 */
@SuppressWarnings("All")
public class SettingsDelayClickListener implements View.OnClickListener {

    public final EditText delayInput;
    public final ActivitySettings settings;

    public SettingsDelayClickListener(
            ActivitySettings settings,
            EditText textBox
    ){
        this.delayInput = textBox;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        String input = delayInput.getText().toString();
        if (input.isEmpty()) {
            Toast.makeText(
                    settings, "Enter Delay",
                    Toast.LENGTH_SHORT
            ).show();
        } else if (input.matches("\\d{1,9}")) {
            // apply() writes in the background, so the toast and dismiss below do not wait for the
            // disk write.
            settings.recorderSettings
                    .edit()
                    .putInt(
                            "recorderDelay",
                            Integer.parseInt(input)
                    ).apply();
            Toast.makeText(
                    settings, "Delay Set Successfully",
                    Toast.LENGTH_SHORT
            ).show();
            // The dialog may be missing or already closed, so it is dismissed only while showing.
            if (
                    settings.dialog != null &&
                            settings.dialog.isShowing()
            ) settings.dialog.dismiss();
        } else {
            Toast.makeText(
                    settings, "Input is invalid",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
