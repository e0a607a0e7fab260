/*
 * Routes taps on PrimeQuasaVel's add control to showBlockDialog, whose two options are handled by
 * the checked and next listeners.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.view.View;

/**
 * Opens the choice between adding from contacts and adding manually.
 */
public class AddNumberClickListener implements View.OnClickListener {
    public final PrimeQuasaVel activity;

    public AddNumberClickListener(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBlockDialog();
    }
}
