package app.quasavel.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import c.e.g.a.k_2;

import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCalls;

public class SetNumberListener implements View.OnClickListener {
    public final ActivityBlockedCalls activity;
    public final EditText numberInput;

    public SetNumberListener(final ActivityBlockedCalls activity, final EditText numberInput) {
        this.activity = activity;
        this.numberInput = numberInput;
    }

    @Override
    public void onClick(View v) {
        String number = numberInput.getText().toString();
        if(number.isEmpty()) {
            Toast.makeText(activity, "Enter Number", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Inputs of seven or more characters are parsed and saved in "+" country code plus
                // national number form. Shorter ones, such as "12345", are saved exactly as typed.
                if (number.length() > 6) {
                    k_2 phone = activity.phoneUtil.v(number, "PK");
                    activity.countryCode = String.valueOf(phone.e);
                    activity.nationalNumber = String.valueOf(phone.f);
                    activity.phoneNumber = "+" + activity.countryCode + activity.nationalNumber;
                    // This runs only after parsing succeeds. clear() wipes every key, leaving
                    // "number" as the only stored entry.
                    activity.prefs.edit().clear().apply();
                    activity.prefs.edit().putString("number", activity.phoneNumber ).apply();
                } else {
                    activity.prefs.edit().clear().apply();
                    activity.phoneNumber = number;
                    activity.prefs.edit().putString("number", activity.phoneNumber ).apply();
                }

                // The confirmation toast appears only while the dialog is showing, but the number
                // is saved either way.
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    Toast.makeText(activity, activity.phoneNumber + " has been set", Toast.LENGTH_SHORT).show();
                    activity.dialog.dismiss();
                }
            } catch (c.e.g.a.d e) {

                // Only the parse in the long branch can throw. The stored preferences stay
                // unchanged because clearing runs after the parse.
                Toast.makeText(activity, "Provide Valid Phone Number", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
