/*
 * Handles the Block button of the manual-number dialog. It checks that both fields are filled in,
 * parses and validates the number with the fragment's PhoneNumberUtil, and on success stores a new
 * BlacklistContact through the fragment's view model. It then collapses the compose menu and
 * closes the dialog. It works only through public fields of BlacklistFragment, so phoneUtil,
 * viewModel, binding and dialog must be set before a click arrives.
 */
package app.calls.recorder.ui;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.blocklist.model.BlacklistContact;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.UUID;

/**
 * Listener for dialog input
 * Manual number blocking
 */
public class AddNumberClickListener implements View.OnClickListener
{
    /**
     * The fragment whose utilities, view model, bindings and dialog this listener reads and whose
     * number fields it writes.
     */
    public final BlacklistFragment fragment;
    public final EditText nameField;
    public final EditText numberField;
    public AddNumberClickListener(BlacklistFragment fragment, EditText nameField, EditText numberField)
    {
        this.fragment = fragment;
        this.nameField = nameField;
        this.numberField = numberField;
    }
    @Override
    public void onClick(View v)
    {
        String name = nameField.getText().toString();
        String number = numberField.getText().toString();
        // Name is checked first, so with both fields empty only the name prompt appears.
        if (name.isEmpty())
            Toast.makeText(fragment.getActivity(), "Enter Name", Toast.LENGTH_SHORT).show();
        else if (number.isEmpty())
            Toast.makeText(fragment.getActivity(), "Enter Number", Toast.LENGTH_SHORT).show();
        else
        {
            try
            {
                // A parse failure throws NumberParseException and a failed check shows "Invalid Number".
                // Either way nothing is stored and the dialog stays open for correction.
                PhoneNumber phoneNumber = fragment.phoneUtil.parse(number, "PK");
                // The region is taken from the parsed number itself. A number typed with a leading
                // plus and country code is checked against its own region, while one without it is
                // read with the default region passed to parse.
                if (fragment.phoneUtil.isValidNumberForRegion(phoneNumber, fragment.phoneUtil.getRegionCodeForNumber(phoneNumber)))
                {
                    // The parsed parts are kept on the fragment as well as in the stored contact.
                    fragment.countryCode = String.valueOf(phoneNumber.getCountryCode());
                    fragment.nationalNumber = String.valueOf(phoneNumber.getNationalNumber());
                    // Stored as "+", then the country code, then the national number. For example,
                    // country code 44 and national number 2071234567 give +442071234567.
                    fragment.fullNumber = "+" + fragment.countryCode + fragment.nationalNumber;

                    //generate random id
                    String id = UUID.randomUUID().toString();
                    BlacklistContact contact = new BlacklistContact(id, name, fragment.fullNumber);
                    fragment.viewModel.insertEntry(contact);
                    fragment.binding.fabMenu.collapse();   //Close compose menu
                    if (fragment.dialog != null && fragment.dialog.isShowing())
                    {
                        fragment.dialog.dismiss();  //Close Dialog
                    }
                }
                else
                {
                    Toast.makeText(fragment.getActivity(), "Invalid Number", Toast.LENGTH_SHORT).show();
                }

            }
            catch (NumberParseException ex)
            {
                Log.i(fragment.getClass().getName(), ex.getMessage());
                Toast.makeText(fragment.getActivity(), "Unable to Add to Blacklist", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
