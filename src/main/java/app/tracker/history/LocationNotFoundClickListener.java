package app.tracker.history;

import android.app.Dialog;
import android.view.View;


public final class LocationNotFoundClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public LocationNotFoundClickListener(int action, Object target) {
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
                TrackerMapFragment fragment = (TrackerMapFragment) this.target;
                fragment.enableMyLocation();
                TrackerMapFragment dialogOwner = (TrackerMapFragment) this.target;
                Dialog dialog = dialogOwner.locationNotFoundDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        } else if (i == 1) {
            TrackerMapFragment dialogOwner = (TrackerMapFragment) this.target;
            Dialog dialog = dialogOwner.locationNotFoundDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // Any other action throws NullPointerException.
            throw null;
        }
    }
}
