/*
 * Sends taps on PrimeQuasaVel's back button through onBackPressed, the same path as the system
 * back key.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.view.View;

public class BackButtonClickListener implements View.OnClickListener {
    public final PrimeQuasaVel activity;

    public BackButtonClickListener(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
