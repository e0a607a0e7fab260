package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings;

public class RecorderDelayResetListener implements View.OnClickListener {
    public final ActivitySettings settings;
    public final TextView delayView;

    public RecorderDelayResetListener(ActivitySettings settings, TextView delayView) {
        this.settings = settings;
        this.delayView = delayView;
    }

    @Override
    public void onClick(View view) {
        // clear() removes every key in these preferences, such as recorderPath, not only the
        // delay.
        settings.preferences.edit().clear().apply();
        // After clearing, getInt falls back to 0, so the label reads "0 sec".
        delayView.setText(settings.preferences.getInt("recorderDelay", 0) + " sec");
    }
}
