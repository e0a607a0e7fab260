/*
 * Guards PrimeQuasaVel's blocking switch. Turning it on without call permissions starts a
 * permission request and saves nothing, so the switch can show on while isEnabled is still false
 * until the answer arrives.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel;

import android.Manifest;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.suke.widget.SwitchButton;

/**
 * Turning blocking on asks for the phone, contacts and call permissions first (request 27, whose
 * answer sets the switch); turning it off, or on with them granted, stores "isEnabled" in
 * prefBlocker.
 */
public class CallBlockSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final PrimeQuasaVel activity;

    public CallBlockSwitchListener(PrimeQuasaVel activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Only turning on needs the check; turning off always stores false, with or without
        // permissions.
        if (isChecked && !activity.hasCallPermissions()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}, 27);
        } else {
            // prefBlocker is opened by name, so other readers must use the same file name and the
            // key isEnabled to see this value.
            activity.getSharedPreferences("prefBlocker", Context.MODE_PRIVATE).edit().putBoolean("isEnabled", isChecked).apply();
        }
    }
}
