/*
 * Keeps PrimeQuasaVel's two add-option boxes exclusive from this side; ManualAddCheckedListener
 * does the same from the other.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.widget.CompoundButton;

/**
 * "Add from contacts" and "add manually" are one choice: checking this one unchecks the other.
 */
public class ContactsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PrimeQuasaVel activity;

    public ContactsCheckedListener(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecking does nothing, so both boxes can end up unchecked, and NextDialogClickListener
        // then asks for an option.
        if (checked) {
            activity.manuallyAddBox.setChecked(false);
        }
    }
}
