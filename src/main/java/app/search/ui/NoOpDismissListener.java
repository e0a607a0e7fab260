package app.search.ui;

import android.content.DialogInterface;

import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivityDisplayCaller;

/** Dismisses the dialog. */
public class NoOpDismissListener implements DialogInterface.OnClickListener {
    /**
     * The caller argument is neither stored nor used; onClick only dismisses.
     */
    public NoOpDismissListener(ActivityDisplayCaller caller) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
