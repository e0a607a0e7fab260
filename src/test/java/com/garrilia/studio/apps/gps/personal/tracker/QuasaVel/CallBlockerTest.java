/*
 * Tests the call blocker's screens and its screening service against one shared blocked-number
 * table. Numbers are added by hand through a dialog or from a contacts picker fed by a fake
 * cursor. They are stored with a +92 prefix in place of a leading 0, or with spaces stripped, and
 * then appear on both the newer list and the older screen. The screening service rejects a stored
 * number even when it arrives in local form, and the older screen's switch turns that blocking
 * off. A blocked number's history screen lists its calls with their stored time text.
 */
package com.garrilia.studio.apps.gps.personal.tracker.QuasaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.blocklist.model.ContactDetails;
import app.callerid.CallerIdRepository;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel.PrimeContactBlocker;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeQuasaVel.PrimeQuasaVel;
import com.garrilia.studio.apps.gps.personal.tracker.AppTest;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import com.suke.widget.SwitchButton;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The call blocker: the blocked list, its pickers and history, and the screening service. */
@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest extends AppTest {

    @Before
    public void setUp() {
        // Contact access is granted before every test so that the pickers can read the fake
        // contacts cursor.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Reads the text of a TextView inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Builds the blocked-numbers screen and lets its queued work run, so its list is loaded before
     * the test uses it.
     */
    private static ActivityBlockedCalls blockedList() {
        ActivityBlockedCalls list = Robolectric.buildActivity(ActivityBlockedCalls.class).setup().get();
        idle();
        return list;
    }

    /** Types into the manual dialog and taps its add button. */
    private static void addManually(ActivityBlockedCalls list, String name, String number) {
        // The manual button opens a dialog, and its fields are found through the dialog window's
        // decor view.
        list.findViewById(R.id.fabManual).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_number)).setText(number);
        // The outcome is not checked here. Callers read the toast, the dialog or the list
        // afterwards.
        dialog.findViewById(R.id.btnBlock).performClick();
    }

    @Test
    public void numbersAddedByHandAndFromContactsAreListed() throws Exception {
        ActivityBlockedCalls list = blockedList();
        addManually(list, "Ali", "03001234567");
        RecyclerView rows = list.findViewById(R.id.recycleView);
        await(() -> rows.getChildCount() == 1);
        // The local number was stored with +92 in place of its leading 0.
        assertEquals("+923001234567", text(rows.getChildAt(0), R.id.model_number));
        // The contact badge shows the first letter of the name.
        assertEquals("A", text(rows.getChildAt(0), R.id.txt_contact));

        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER));
        contacts.setResults(new Object[][]{{"Sara", "+44 7700 900123"}, {"Zain", "0312 7654321"}});
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        list.findViewById(R.id.fabContacts).performClick();
        // The picker is only recorded as started, so it is built from the captured intent.
        Intent picker = shadowOf(list).getNextStartedActivity();
        ActivityAddBlockContact add = Robolectric.buildActivity(ActivityAddBlockContact.class, picker).setup().get();
        idle();
        RecyclerView found = add.findViewById(R.id.recycleView);
        // Tapping a row selects it, and the button label counts the selected rows.
        found.getChildAt(0).performClick();
        assertEquals("Block (1)", ((TextView) add.findViewById(R.id.btnBlock)).getText().toString());
        add.findViewById(R.id.btnBlock).performClick();
        // The picker closes after blocking, and the still-open list shows the new number without
        // being rebuilt.
        assertTrue(add.isFinishing());
        await(() -> rows.getChildCount() == 2);
        // Spaces in the contact's number are removed, and an existing + prefix is kept.
        assertEquals("+447700900123", text(rows.getChildAt(1), R.id.model_number));

        // the older screen lists the same table
        PrimeQuasaVel older = Robolectric.buildActivity(PrimeQuasaVel.class).setup().get();
        assertNull(older.getSupportActionBar()); // it draws its own header
        RecyclerView olderRows = older.findViewById(R.id.recycleView);
        // The older screen reads the same table, so both numbers appear there in the same order.
        await(() -> olderRows.getChildCount() == 2);
        assertEquals("Sara", text(olderRows.getChildAt(1), R.id.model_name));

        // the older contact picker's Add button lights up once a contact is ticked
        contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER));
        contacts.setResults(new Object[][]{{"Zain", "0312 7654321"}, {"Zara", "7654321"}});
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        PrimeContactBlocker olderPicker = Robolectric.buildActivity(PrimeContactBlocker.class,
                new Intent(app, PrimeContactBlocker.class).putExtra("key", "contact")).setup().get();
        // This older picker gets a fresh cursor with two contacts and shows them in a plain
        // ListView.
        ListView contactRows = olderPicker.findViewById(R.id.phone_no_listt);
        assertEquals(2, contactRows.getAdapter().getCount());
        // The row view is built from the adapter, and its main layout is what takes the tick.
        contactRows.getAdapter().getView(0, null, contactRows).findViewById(R.id.layout_main).performClick();
        // The add icon is expected at full opacity once one contact is ticked.
        assertEquals(1.0f, olderPicker.findViewById(R.id.add_image).getAlpha(), 0f);
    }

    @Test
    public void emptyNameOrNumberIsRefusedAndASelectedNumberIsRemoved() throws Exception {
        ActivityBlockedCalls list = blockedList();
        addManually(list, "", "03001234567");
        // An empty name is refused with a toast before the number is checked.
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        // This button closes the refused dialog, so the next add opens a fresh one.
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_exit).performClick();
        addManually(list, "Ali", "");
        assertEquals("Enter Number", ShadowToast.getTextOfLatestToast());
        // An empty number is refused too, but the dialog stays open. The number can then be typed
        // into the same dialog and submitted.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_number)).setText("03001234567");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBlock).performClick();
        addManually(list, "Bilal", "03337654321");
        RecyclerView rows = list.findViewById(R.id.recycleView);
        await(() -> rows.getChildCount() == 2);

        // Tapping a row selects it. Remove then asks for confirmation, and only the positive
        // button deletes the selected number.
        rows.getChildAt(0).performClick();
        list.findViewById(R.id.btnRemove).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows.getChildCount() == 1);
        // The row that remains is the one that was not selected.
        assertEquals("Bilal", text(rows.getChildAt(0), R.id.model_name));
    }

    @Test
    public void aBlockedNumberIsRejectedAndKeptInItsHistoryAndOthersPass() throws Exception {
        ActivityBlockedCalls list = blockedList();
        addManually(list, "Ali", "03001234567");
        RecyclerView rows = list.findViewById(R.id.recycleView);
        await(() -> rows.getChildCount() == 1);

        BlockedCallScreeningService service = Robolectric.setupService(BlockedCallScreeningService.class);
        // The call arrives in local form and is still matched against the stored +92 form. The
        // response both disallows and rejects the call.
        service.onScreenCall(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:03001234567"))
                .setCallDirection(Call.Details.DIRECTION_INCOMING).build());
        CallScreeningService.CallResponse blocked = shadowOf(service).getLastRespondToCallInput().get().getCallResponse();
        assertTrue(blocked.getDisallowCall());
        assertTrue(blocked.getRejectCall());

        // A number not in the table gets a response that allows the call.
        service.onScreenCall(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:+923337654321"))
                .setCallDirection(Call.Details.DIRECTION_INCOMING).build());
        assertFalse(shadowOf(service).getLastRespondToCallInput().get().getCallResponse().getDisallowCall());

        // the older screen's switch is the same setting: on as blocking is, and off lets the number ring
        SwitchButton olderSwitch = Robolectric.buildActivity(PrimeQuasaVel.class).setup().get().findViewById(R.id.quasavelSwitch);
        // The switch shows that blocking is on, because the older screen shares that setting with
        // the service.
        assertTrue(olderSwitch.isChecked());
        olderSwitch.toggle();
        idle();
        service.onScreenCall(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:03001234567"))
                .setCallDirection(Call.Details.DIRECTION_INCOMING).build());
        // With the switch off, the same blocked number now passes screening.
        assertFalse(shadowOf(service).getLastRespondToCallInput().get().getCallResponse().getDisallowCall());

        // in 24-hour mode, a time kept under another language's AM/PM is shown as kept
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.TIME_12_24, "24");
        // A history entry is inserted directly with its date and time already in stored text form.
        new CallerIdRepository(app).insertHistory(new ContactDetails("h1", "+923001234567", "Mobilink", "15/12/2026", "3:05 م"));
        rows.getChildAt(0).findViewById(R.id.history).performClick();
        // The history button on the list row starts the history screen, which is built from the
        // captured intent.
        ActivityBlockedCallsHistory history = Robolectric.buildActivity(ActivityBlockedCallsHistory.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView calls = history.findViewById(R.id.recycleView);
        // The wait for two rows counts the inserted entry plus one more for this number. The call
        // rejected above is the only other step in this test that could add that row.
        await(() -> calls.getChildCount() == 2);
        // The history screen's header shows the number it was opened for.
        assertEquals("+923001234567", ((TextView) history.findViewById(R.id.txtNumber)).getText().toString());
        assertEquals("Mobilink", text(calls.getChildAt(0), R.id.model_carrier));
        // Both rows' times are joined because the test does not fix which row holds the inserted
        // entry. The stored time text has to appear unchanged.
        assertTrue((text(calls.getChildAt(0), R.id.time) + text(calls.getChildAt(1), R.id.time)).contains("3:05 م"));
    }
}
