/*
 * Click listener that dismisses whatever dialog the settings activity's dialog field holds at
 * click time, not a dialog captured at construction.
 */
package app.listeners;

import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings;

public class SettingsDismissListener implements View.OnClickListener {
    public final ActivitySettings settings;

    public SettingsDismissListener(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.dialog.dismiss();
    }
}
