/*
 * One listener class serves both buttons of the dialog, with the action fixed at construction.
 * Both paths read the fragment's locationNotFoundDialog at click time and dismiss it only if it is
 * set.
 */
package app.tracker.history;

import android.app.Dialog;
import android.view.View;

/**
 * The buttons of the location-not-found dialog: action 0 (settings) enables location and closes
 * it, action 1 (dismiss) only closes it.
 */
public final class LocationNotFoundClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 are handled.
     */
    public final int action;
    public final TrackerMapFragment target;

    public LocationNotFoundClickListener(int action, TrackerMapFragment target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Action 0 enables location first; if that throws, the exception is swallowed and the
        // dialog stays open.
        if (i == 0) {
            try {
                target.enableMyLocation();
                // The dialog is read at click time, so the one dismissed is whichever dialog the
                // fragment holds then.
                Dialog dialog = target.locationNotFoundDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        } else if (i == 1) {
            Dialog dialog = target.locationNotFoundDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // Any other action throws NullPointerException.
            throw null;
        }
    }
}
