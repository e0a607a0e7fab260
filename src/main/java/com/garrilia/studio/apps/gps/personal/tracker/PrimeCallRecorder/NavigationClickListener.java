/*
 * Routing through onBackPressed means any back handling the activity overrides also runs for the
 * arrow.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.view.View;

/**
 * The toolbar's back arrow does what back does.
 */
public class NavigationClickListener implements View.OnClickListener {

    public final PrimeDriveActivity activity;

    public NavigationClickListener(PrimeDriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
