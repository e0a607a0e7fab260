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
        // Only the delay is removed; the other recorder settings stay.
        settings.recorderSettings.edit().remove("recorderDelay").apply();
        // After removing, getInt falls back to 0, so the label reads "0 sec".
        delayView.setText(settings.recorderSettings.getInt("recorderDelay", 0) + " sec");
    }
}
