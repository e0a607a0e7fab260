/*
 * Clears every entry in the activity's preferences, then shows the stored "number" value, which
 * now falls back to "N.A".
 */
package app.quasavel.listeners;

import android.view.View;
import android.widget.TextView;

import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCalls;

public class ResetNumberListener implements View.OnClickListener {
    public final ActivityBlockedCalls activity;
    public final TextView numberView;

    public ResetNumberListener(final ActivityBlockedCalls activity, final TextView numberView) {
        this.activity = activity;
        this.numberView = numberView;
    }

    @Override
    public void onClick(View v) {
        // apply writes to disk later but updates the in-memory values at once, so the next
        // getString already sees the cleared file.
        activity.prefs.edit().clear().apply();
        numberView.setText(activity.prefs.getString("number", "N.A"));
    }
}
