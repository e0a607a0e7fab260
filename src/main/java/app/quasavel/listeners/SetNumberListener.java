/*
 * Saves a single phone number under "number" in the activity's preferences. Input longer than six
 * characters is parsed with "PK" as the default region and saved as "+" + country code + national
 * number. Shorter input is saved exactly as typed. The preferences are cleared before each write,
 * so "number" is left as the only entry. The confirmation toast and the dismiss happen only while
 * the dialog is showing.
 */
package app.quasavel.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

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
                // For example, "12345" (five characters) is saved verbatim, while "+442079460000"
                // is parsed into 44 and 2079460000 and rebuilt. Only parse errors are rejected;
                // there is no region validity check here.
                if (number.length() > 6) {
                    PhoneNumber phone = activity.phoneUtil.parse(number, "PK");
                    activity.countryCode = String.valueOf(phone.getCountryCode());
                    activity.nationalNumber = String.valueOf(phone.getNationalNumber());
                    activity.phoneNumber = "+" + activity.countryCode + activity.nationalNumber;
                    // The clear and the put are separate edits applied in order, so the new number
                    // is written after everything else has been removed.
                    activity.prefs.edit().clear().apply();
                    activity.prefs.edit().putString("number", activity.phoneNumber ).apply();
                } else {
                    activity.prefs.edit().clear().apply();
                    activity.phoneNumber = number;
                    activity.prefs.edit().putString("number", activity.phoneNumber ).apply();
                }

                // When the dialog is null or hidden, the number is still saved, but no toast is
                // shown.
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    Toast.makeText(activity, activity.phoneNumber + " has been set", Toast.LENGTH_SHORT).show();
                    activity.dialog.dismiss();
                }
            } catch (NumberParseException e) {

                // The parse happens before any write, so a parse failure leaves the saved number
                // and the activity's preferences unchanged.
                Toast.makeText(activity, "Provide Valid Phone Number", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
