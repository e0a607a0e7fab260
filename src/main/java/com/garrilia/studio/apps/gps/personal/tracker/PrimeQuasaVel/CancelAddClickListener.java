/*
 * Dismisses PrimeQuasaVel's current dialog, the manual add one, without reading its fields, so
 * nothing typed is stored.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.view.View;

/**
 * Closes the manual add dialog without saving.
 */
public class CancelAddClickListener implements View.OnClickListener {
    public final PrimeQuasaVel activity;

    public CancelAddClickListener(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
