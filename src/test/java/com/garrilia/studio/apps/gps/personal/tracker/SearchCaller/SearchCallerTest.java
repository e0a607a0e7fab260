/*
 * Drives the caller search as a user would: pick a country, type a national number, tap search,
 * then open the details screen from the intent the search started. The first test fakes a contact
 * row for the full number and expects name, network and country on the details screen. It then
 * blocks and unblocks the number through a confirmation dialog, checking CallerIdRepository each
 * time. The second test removes the interstitial ad and checks the "info" extra for two countries
 * and for an empty number.
 */
package com.garrilia.studio.apps.gps.personal.tracker.SearchCaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callerid.CallerIdRepository;

import com.garrilia.studio.apps.gps.personal.tracker.AppTest;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.hbb20.CountryCodePicker;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The caller search as the home screen opens it, and the details screen it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SearchCallerTest extends AppTest {

    @Before
    public void setUp() {
        // Granted before every test so the contact lookup behind the displayed name is not refused
        // for want of permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * The activity is set up fully first because the picker and number field exist only once its
     * views are built; PK with 3001234567 is expected to become +923001234567.
     */
    private static ActivitySearchCaller search(String country, String number) {
        ActivitySearchCaller search = Robolectric.buildActivity(ActivitySearchCaller.class).setup().get();
        idle();
        ((CountryCodePicker) search.findViewById(R.id.ccpPicker)).setCountryForNameCode(country);
        ((EditText) search.findViewById(R.id.number)).setText(number);
        return search;
    }

    /**
     * Any view with this id must be a TextView, as the block button is taken to be, or the cast
     * fails.
     */
    private static String text(ActivityDisplayCaller details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    /**
     * Each call builds a new activity from the intent, so a second call shows state read afresh,
     * such as whether the number is now blocked.
     */
    private static ActivityDisplayCaller details(Intent intent) {
        ActivityDisplayCaller details = Robolectric.buildActivity(ActivityDisplayCaller.class, intent).setup().get();
        idle();
        return details;
    }

    /**
     * Expects the block button to open an androidx AlertDialog as the latest dialog, whose
     * positive button confirms.
     */
    private static void confirm(ActivityDisplayCaller details) {
        details.findViewById(R.id.blockButton).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void contactIsFoundThenBlockedAndUnblocked() {
        // The row holds only DISPLAY_NAME and answers only a query on PhoneLookup's filter URI
        // with +923001234567 encoded, so the name shows only if the app looks the number up in
        // that exact form.
        RoboCursor contact = new RoboCursor();
        contact.setColumnNames(Collections.singletonList(ContactsContract.PhoneLookup.DISPLAY_NAME));
        contact.setResults(new Object[][]{{"Ali Khan"}});
        shadowOf(app.getContentResolver()).setCursor(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode("+923001234567")), contact);

        // the interstitial has loaded: its dismissal opens the details
        ActivitySearchCaller search = search("PK", "3001234567");
        search.findViewById(R.id.searchNumberRel).performClick();
        idle();
        Intent shown = shadowOf(search).getNextStartedActivity();
        ActivityDisplayCaller details = details(shown);
        assertEquals("+923001234567", text(details, R.id.txtNumber));
        assertEquals("Ali Khan", text(details, R.id.txtName));
        assertEquals("Jazz", text(details, R.id.txtNetwork));
        assertEquals("Pakistan", text(details, R.id.txtCountry));
        assertEquals("Block", text(details, R.id.blockButton));

        confirm(details);
        assertEquals("Blocked", text(details, R.id.blockButton));
        // A new repository over the app context reads the stored block, not the activity's own
        // memory.
        CallerIdRepository repository = new CallerIdRepository(app);
        assertTrue(repository.isBlocked("+923001234567"));

        // Reopened, the button reads Unblock rather than the Blocked label the first screen showed
        // right after confirming.
        ActivityDisplayCaller again = details(shown);
        assertEquals("Unblock", text(again, R.id.blockButton));
        confirm(again);
        assertEquals("Block", text(again, R.id.blockButton));
        assertEquals("Number Unblocked Sucessfully", ShadowToast.getTextOfLatestToast());
        assertFalse(repository.isBlocked("+923001234567"));
    }

    @Test
    public void withoutAnAdTheInfoCarriesTheCarrierAndAnEmptyNumberGivesNone() {
        ActivitySearchCaller search = search("PK", "3001234567");
        // With no ad, the tap starts the details straight away, so no idle() runs before the
        // started intent is read.
        search.interstitialAd = null;
        search.findViewById(R.id.searchNumberRel).performClick();
        // The extra joins city and carrier with a plus sign; each getNextStartedActivity call
        // takes one started intent off the queue.
        assertEquals("Karachi+Jazz", shadowOf(search).getNextStartedActivity().getStringExtra("info"));

        ((CountryCodePicker) search.findViewById(R.id.ccpPicker)).setCountryForNameCode("IN");
        ((EditText) search.findViewById(R.id.number)).setText("9810123456");
        search.findViewById(R.id.searchNumberRel).performClick();
        assertEquals("Delhi+Airtel", shadowOf(search).getNextStartedActivity().getStringExtra("info"));

        ((EditText) search.findViewById(R.id.number)).setText("");
        // An empty number gives an empty info extra and, on the details screen, an empty network
        // line.
        search.findViewById(R.id.searchNumberRel).performClick();
        Intent empty = shadowOf(search).getNextStartedActivity();
        assertEquals("", empty.getStringExtra("info"));
        assertEquals("", text(details(empty), R.id.txtNetwork));
    }
}
