/*
 * The mirror of ContactsCheckedListener for PrimeQuasaVel's manual box; together the two keep at
 * most one add option checked.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.widget.CompoundButton;

/**
 * "Add manually" and "add from contacts" are one choice: checking this one unchecks the other.
 */
public class ManualAddCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PrimeQuasaVel activity;

    public ManualAddCheckedListener(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only a check acts; the uncheck set here reaches the other box's listener, which ignores
        // unchecks, so the two listeners cannot loop.
        if (checked) {
            activity.addFromContactsBox.setChecked(false);
        }
    }
}
