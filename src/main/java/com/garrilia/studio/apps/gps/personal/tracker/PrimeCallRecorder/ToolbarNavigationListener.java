/*
 * Routes taps on PrimeSettingActivityCall's toolbar navigation to onBackPressed, so the arrow
 * takes the same path as the system back key, including the interstitial.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import android.view.View;

/**
 * The toolbar's back arrow does what back does.
 */
public class ToolbarNavigationListener implements View.OnClickListener {

    public final PrimeSettingActivityCall activity;

    public ToolbarNavigationListener(PrimeSettingActivityCall activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
