/*
 * Closes the main activity's permission dialog on click. The dialog is read from the activity at
 * click time, not when the listener is built.
 */
package app.listeners;

import android.view.View;

import com.garrilia.studio.apps.gps.personal.tracker.MainActivity;

@SuppressWarnings("All")
public class DismissClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.permissionDialog.dismiss();
    }
}
