/*
 * Handles the confirm click of the add-blocked-number dialog. It reads the name and number,
 * requires both to be filled, and parses the number with libphonenumber using "PK" as the default
 * region. It checks validity against the region the number itself resolves to. A valid number is
 * stored as a new BlockedContact under a random id in "+" + country code + national number form,
 * the list adapter is told to redraw, and the dialog closes. The parsed parts are written to
 * shared fields on the activity. Any failure shows a toast and leaves the dialog open.
 */
package app.quasavel.listeners;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.blocklist.model.BlockedContact;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCalls;

import java.util.UUID;

public class AddBlockedNumberListener implements View.OnClickListener  {
    public final ActivityBlockedCalls activity;
    public final EditText nameInput;
    public final EditText numberInput;

    public AddBlockedNumberListener(final ActivityBlockedCalls activity, final EditText nameInput, final EditText numberInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.numberInput = numberInput;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString();
        String number = numberInput.getText().toString();

        //to check whether input fields for overlaying window are vacant
        if(name.isEmpty()) {
            Toast.makeText(activity, "Enter Name", Toast.LENGTH_SHORT).show();
        } else {
            if(!number.isEmpty()) {
                try {
                    // The default region is used only for input that has no leading plus sign and
                    // international prefix.
                    PhoneNumber phone = activity.phoneUtil.parse(number, "PK");
                    // Validity is tested against the region derived from the parsed number, not
                    // against the default region.
                    if (activity.phoneUtil.isValidNumberForRegion(phone, activity.phoneUtil.getRegionCodeForNumber(phone))) {
                        activity.countryCode = String.valueOf(phone.getCountryCode());
                        activity.nationalNumber = String.valueOf(phone.getNationalNumber());
                        // For example, country code 44 and national number 2079460000 give
                        // "+442079460000".
                        activity.phoneNumber = "+" + activity.countryCode + activity.nationalNumber;
                        // Each add gets a fresh random id, so adding the same number twice
                        // produces two contacts with different ids.
                        String id = UUID.randomUUID().toString();
                        BlockedContact contact = new BlockedContact(id, name, activity.phoneNumber);
                        activity.blockedStore.addContact(contact);
                        // The adapter is notified after the store changes so the list redraws with
                        // the new entry.
                        activity.blockedAdapter.notifyDataSetChanged();
                        // The dialog may be null or already hidden, so it is dismissed only when
                        // it is showing.
                        if (activity.dialog != null && activity.dialog.isShowing()) {
                            activity.dialog.dismiss();
                        }
                    } else {
                        Toast.makeText(activity, "Invalid Number", Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberParseException ex) {
                    // The parse error message is logged at info level, with the activity's class
                    // name as the tag.
                    Log.i(activity.getClass().getName(), ex.getMessage());
                    Toast.makeText(activity, "Unable to block number", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Enter Number", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
