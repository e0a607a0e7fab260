/*
 * Settings button that saves the recorder path typed by the user. An empty entry only shows a
 * prompt toast. Otherwise the path is stored under recorderPath, a success toast appears, the path
 * label is updated and the dialog closes if it is showing.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings;

public class RecorderPathListener implements View.OnClickListener {
    public final ActivitySettings settings;
    public final EditText pathInput;

    public RecorderPathListener(ActivitySettings settings, EditText pathInput) {
        this.settings = settings;
        this.pathInput = pathInput;
    }

    @Override
    public void onClick(View view) {
        String path = pathInput.getText().toString();
        if (path.isEmpty()) {
            Toast.makeText(settings, "Enter Path", Toast.LENGTH_SHORT).show();
        } else {
            settings.recorderSettings.edit().putString("recorderPath", path).apply();
            Toast.makeText(settings, "Path Set Sucessfully", Toast.LENGTH_SHORT).show();

            // Only the label gets this prefix, and the preference keeps the bare entry: "Rec" is
            // saved as "Rec" but shown as /storage/emulated/0/Rec.
            settings.binding.txtPath.setText("/storage/emulated/0/" + path);
            if (settings.dialog != null && settings.dialog.isShowing()) {
                settings.dialog.dismiss();
            }
        }
    }
}
