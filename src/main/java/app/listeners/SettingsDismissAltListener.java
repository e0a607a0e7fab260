package app.listeners;

import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings;

public class SettingsDismissAltListener implements View.OnClickListener {

    public final ActivitySettings settings;

    public SettingsDismissAltListener(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Assumes settings.dialog is not null, since there is no check before dismiss.
        settings.dialog.dismiss();
    }
}
