/*
 * Calls the PrimePickFav it was built for through its onBackPressed on each click, so any back
 * handling that activity overrides applies here too.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.view.View;

/**
 * The back button does what back does.
 */
public class PickFavBackListener implements View.OnClickListener {

    public final PrimePickFav activity;

    public PickFavBackListener(PrimePickFav activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
