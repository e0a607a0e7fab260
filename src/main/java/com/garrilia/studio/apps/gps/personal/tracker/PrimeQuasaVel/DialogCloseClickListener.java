/*
 * Dismisses PrimeQuasaVel.dialog, here the choice dialog, and leaves both option boxes as they
 * were.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.view.View;

/**
 * Closes the add-number choice dialog.
 */
public class DialogCloseClickListener implements View.OnClickListener {
    public final PrimeQuasaVel activity;

    public DialogCloseClickListener(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
