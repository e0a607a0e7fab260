/*
 * Drives the call recorder end to end under Robolectric. Phone-state broadcasts go to
 * CallStateReceiver, which starts MyAccessibilityService, and the recordings it writes are then
 * checked in the database, the five tabs, their players and the blacklist screens. A
 * ContentProvider registered under the media authority keeps inserted audio entries in memory, so
 * sharing and playback find a file. The tall screen qualifier lets every row be laid out, so the
 * helpers can find rows among the RecyclerView's children, and list updates are waited for with
 * AppTest's await because they arrive from background database work.
 */
package com.garrilia.studio.apps.gps.personal.tracker.CallRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.blacklist.ui.MoreMenuListener;
import app.blocklist.model.BlacklistContact;
import app.blocklist.model.Recording;
import app.callerid.CallerIdRepository;
import app.callerid.CallerIdViewModel;
import app.calls.recorder.ui.BlacklistFragment;
import app.calls.recorder.ui.FavouritesFragment;
import app.calls.recorder.ui.OutgoingCallsFragment;
import app.calls.recorder.ui.RecordingsFragment;
import app.calls.recorder.ui.IncomingCallsFragment;

import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.Service.MyAccessibilityService;
import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;
import com.garrilia.studio.apps.gps.personal.tracker.AppTest;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The call recorder: its five tabs, the blacklist tab and its contact picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecorderTest extends AppTest {

    @Before
    public void setUp() {
        // Contacts reads are allowed up front for the blacklist tab's contact picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    private static <T extends Fragment> T tab(ActivityCallRecorder home, Class<T> tab) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The exact class is matched, so a subclass of the tab would not be found.
            if (f.getClass() == tab) return tab.cast(f);
        }
        // The message names the tab that is missing from the fragment manager.
        throw new AssertionError(tab.getSimpleName());
    }

    private static <T extends Fragment> RecyclerView rows(ActivityCallRecorder home, Class<T> tab) {
        // Every tab uses the same list id, so the tab's own view must be searched rather than the
        // activity's.
        return tab(home, tab).requireView().findViewById(R.id.recycleview_callrecorder);
    }

    /** Opens the first row's player and taps Play; gives the player dialog. */
    private static View play(RecyclerView rows) {
        // Clicking a row opens the player dialog, which is then the latest dialog shown.
        rows.getChildAt(0).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.btnPlay).performClick();
        return dialog;
    }

    private static View row(RecyclerView rows, String name) {
        // Only rows laid out as children are searched, so a row scrolled out of view would not be
        // found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.recorder_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name);
    }

    /** Opens the row's menu and picks the item with that title. */
    private static void menu(View row, String title) {
        View button = row.findViewById(R.id.menubtn);
        button.performClick();
        // The menu is read from the button's click listener, which must be a MoreMenuListener,
        // after the click has built its popup.
        MenuBuilder menu = (MenuBuilder) ((MoreMenuListener) shadowOf(button).getOnClickListener()).popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Every item whose title matches is run; when none matches nothing happens, and the
            // caller's later checks fail instead.
            if (item.getTitle().equals(title)) menu.performItemAction(item, 0);
        }
    }

    /** Searches the tab, plays the first row found and tells whether that row's recording plays. */
    private static boolean playsFirstFound(ActivityCallRecorder home, Class<? extends Fragment> tab, String search, String name) throws Exception {
        View view = tab(home, tab).requireView();
        ((EditText) view.findViewById(R.id.et_search)).setText(search);
        RecyclerView rows = view.findViewById(R.id.recycleview_callrecorder);
        // The filter runs asynchronously, so the wait is for exactly one row carrying the expected
        // name.
        await(() -> rows.getChildCount() == 1 && ((TextView) rows.getChildAt(0).findViewById(R.id.recorder_name)).getText().toString().equals(name));
        View dialog = play(rows);
        // A visible Pause button shows that playback of the found row started.
        boolean plays = dialog.findViewById(R.id.btnPause).getVisibility() == View.VISIBLE;
        // The player is closed, then the search is cleared so the tab shows its full list for the
        // next check.
        dialog.findViewById(R.id.playDialog_exit).performClick();
        ((EditText) view.findViewById(R.id.et_search)).setText("");
        return plays;
    }

    private void save(String name, String number, String type) {
        // The row is written straight through the repository with an id built from name and type,
        // so each saved row has a distinct id; the empty caller image and the /tmp path name no
        // stored files.
        new CallerIdRepository(app).insert(new Recording(name + type, name + "_rec", "", name, number, "/tmp/" + name,
                type, "15-12-2026", "22-12-2026", "10:00", "00:30", false, false));
    }

    /** The phone's media store as the recorder uses it: inserted rows, found by title or folder, open as a file. */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        /**
         * Rows are held in insertion order, and each row's index plus one serves as its id.
         */
        private final java.util.List<android.content.ContentValues> rows = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            rows.add(values);
            // The first insert gets id 1, so its uri ends in /1, which the share check relies on.
            return android.content.ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every uri opens the same cache file, which is created empty if missing and opened
            // for reading and writing.
            java.io.File file = new java.io.File(getContext().getCacheDir(), "recording.amr");
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_CREATE | android.os.ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            // The cursor has exactly the requested columns.
            android.database.MatrixCursor found = new android.database.MatrixCursor(p);
            // Percent signs of a like pattern are dropped; for example, "%incoming/%" becomes
            // "incoming/", which is then matched as a substring of relative_path.
            String wanted = a[0].replace("%", "");
            for (int i = 0; i < rows.size(); i++) {
                android.content.ContentValues row = rows.get(i);
                // the selection is "title = ?" or "relative_path like ?"
                if (s.startsWith("title") ? wanted.equals(row.getAsString("title")) : String.valueOf(row.get("relative_path")).contains(wanted)) {
                    Object[] values = new Object[p.length];
                    // _id is the row's position plus one, matching the ids insert handed out, and
                    // any other column is taken from the stored values.
                    for (int c = 0; c < p.length; c++) values[c] = p[c].equals("_id") ? i + 1 : row.get(p[c]);
                    found.addRow(values);
                }
            }
            return found;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        /**
         * Nothing is ever removed, and deletes and updates report zero rows.
         */
        @Override
        public int delete(android.net.Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Hands the receiver a phone-state broadcast and the service whatever the receiver started. */
    private void call(org.robolectric.android.controller.ServiceController<MyAccessibilityService> service, String state, String number) {
        // Both extras are always set, so the number extra is null for calls that give none.
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        new CallStateReceiver().onReceive(app, intent);
        // Taking the next started service consumes it, so each call delivers only what this
        // broadcast started.
        Intent started = shadowOf(app).getNextStartedService();
        // The started intent is delivered to the single service the test built, as start id 1.
        if (started != null) service.withIntent(started).startCommand(0, 1);
        // Five seconds of main-looper time let any delayed posts from the receiver and the service
        // run before the next state.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    }

    @Test
    public void aCallIsRecordedByItsTypeUnlessThatTypeIsSwitchedOff() throws Exception {
        // The provider is registered under the media authority, so MediaStore uris resolve to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        org.robolectric.android.controller.ServiceController<MyAccessibilityService> service =
                Robolectric.buildService(MyAccessibilityService.class).create();
        // Ringing, then off-hook, then idle makes one incoming call, with its number taken from
        // the ringing broadcast.
        call(service, TelephonyManager.EXTRA_STATE_RINGING, "03001234567");
        call(service, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        call(service, TelephonyManager.EXTRA_STATE_IDLE, null);
        CallerIDRoomDatabase db = CallerIDRoomDatabase.instance;
        await(() -> count(db) == 1);
        try (android.database.Cursor row = db.getOpenHelper().getReadableDatabase().query("SELECT Type, CallerNumber FROM recordedCalls")) {
            row.moveToFirst();
            assertEquals("incoming", row.getString(0));
            // The stored number is the ringing number with its leading 0 replaced by the country
            // code.
            assertEquals("+923001234567", row.getString(1));
        }
        // The recorder posts a notification with id 1005, and tapping it opens
        // ActivityCallRecorder.
        android.app.Notification posted = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1005);
        assertEquals(ActivityCallRecorder.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // shared from its tab, the recording is its media entry
        org.robolectric.android.controller.ActivityController<ActivityCallRecorder> recorder = Robolectric.buildActivity(ActivityCallRecorder.class).setup();
        // The screen is built only after the first recording exists, so its first load lists it.
        ActivityCallRecorder home = recorder.get();
        RecyclerView all = rows(home, RecordingsFragment.class);
        await(() -> all.getChildCount() == 1);
        menu(all.getChildAt(0), "Share");
        // The share goes through a chooser, so the stream uri sits in the chooser's EXTRA_INTENT;
        // id 1 is the first media insert.
        Intent shared = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://media/external/audio/media/1", String.valueOf(shared.getParcelableExtra(Intent.EXTRA_STREAM)));

        // an outgoing call whose broadcasts give no number is kept as Unknown, not as the last caller
        call(service, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        call(service, TelephonyManager.EXTRA_STATE_IDLE, null);
        await(() -> count(db) == 2);
        try (android.database.Cursor row = db.getOpenHelper().getReadableDatabase().query("SELECT CallerNumber FROM recordedCalls WHERE Type = 'outgoing'")) {
            row.moveToFirst();
            assertEquals("Unknown", row.getString(0));
        }
        // closed while one tab plays and two are paused, the tabs stop their ticks and let go of their players
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Every media source reports a length of 30000 ms so the players can prepare, and
        // exceptions thrown on other threads are collected in this list, which must stay empty.
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        menu(row(all, "+923001234567"), "Add to Favourite");
        RecyclerView outgoing = rows(home, OutgoingCallsFragment.class), favourites = rows(home, FavouritesFragment.class);
        await(() -> outgoing.getChildCount() == 1 && favourites.getChildCount() == 1);
        // Two tabs are left paused, and the all-recordings tab is left playing, when the screen is
        // destroyed.
        play(outgoing).findViewById(R.id.btnPause).performClick();
        play(favourites).findViewById(R.id.btnPause).performClick();
        play(all);
        // The player fields are read before destroy, and the assertions check their state
        // afterwards.
        android.media.MediaPlayer outgoingPlayer = tab(home, OutgoingCallsFragment.class).mp, favouritePlayer = tab(home, FavouritesFragment.class).player;
        recorder.destroy();
        // Just over a second passes, so a tick that is still scheduled would fire and be caught.
        Thread.sleep(1100);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals("[]", crashes.toString());
        // State END means release was called on the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(outgoingPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(favouritePlayer).getState());
        // an outgoing call that ends before its recording starts leaves nothing recording
        new CallStateReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        // The off-hook broadcast above carries no incoming-number extra at all, and the service it
        // started gets that intent here.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        call(service, TelephonyManager.EXTRA_STATE_IDLE, null);
        // The service is told that the call ended right after it started, and must not still be
        // recording.
        assertTrue(!MyAccessibilityService.Companion.isRecording());

        // a number in the recorder's blacklist is not recorded
        new CallerIdViewModel(app).insertEntry(new BlacklistContact("b1", "Bilal", "+923219876543"));
        // The ringing number is in local form with a space, while the blacklist holds the
        // international form; no row is added, so the two forms are taken as the same number.
        call(service, TelephonyManager.EXTRA_STATE_RINGING, "0321 9876543");
        call(service, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        call(service, TelephonyManager.EXTRA_STATE_IDLE, null);
        // An absence can't be awaited, so a fixed 300 ms wait comes before the count.
        Thread.sleep(300);
        assertEquals(2, count(db));

        // switched off in the recorder settings, an outgoing call leaves no recording
        com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings settings =
                Robolectric.buildActivity(com.garrilia.studio.apps.gps.personal.tracker.ActivitySettings.class).setup().get();
        settings.binding.cardDelay.performClick();
        View delay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) delay.findViewById(R.id.et_delay)).setText("5s");
        delay.findViewById(R.id.btnSet).performClick();
        // The delay dialog rejects "5s" and shows this toast.
        assertEquals("Input is invalid", ShadowToast.getTextOfLatestToast());
        settings.binding.switchOutgoing.toggle();
        // A second of looper time lets the switch's preference write land before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Reading with a default of true means the check fails unless the key was written as
        // false.
        assertTrue(!app.getSharedPreferences("recorderSettings", 0).getBoolean("isEnabledOutCalls", true));
        // The outgoing number comes from NEW_OUTGOING_CALL, before the off-hook and idle states.
        new CallStateReceiver().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "03337654321"));
        call(service, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        call(service, TelephonyManager.EXTRA_STATE_IDLE, null);
        Thread.sleep(300);
        assertEquals(2, count(db));

        // a caller whose number is not a valid one is recorded under the number as it came
        call(service, TelephonyManager.EXTRA_STATE_RINGING, "1234");
        call(service, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        call(service, TelephonyManager.EXTRA_STATE_IDLE, null);
        await(() -> count(db) == 3);
        // The test expects the row with the largest CallerImage text to be this last call.
        try (android.database.Cursor row = db.getOpenHelper().getReadableDatabase().query("SELECT CallerNumber FROM recordedCalls ORDER BY CallerImage DESC")) {
            row.moveToFirst();
            assertEquals("1234", row.getString(0));
        }
    }

    private static int count(CallerIDRoomDatabase db) {
        // The rows are counted with raw SQL on the open database, reading the table directly
        // rather than through LiveData.
        try (android.database.Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM recordedCalls")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void eachTabListsItsRowsSearchFavouriteDeleteAndDeleteAll() throws Exception {
        // Four recordings, two of each type, are written before the screen opens.
        save("Ali", "+923001234567", "incoming");
        save("Bilal", "+923337654321", "outgoing");
        save("Sara", "+447700900123", "incoming");
        save("Zain", "+923127654321", "outgoing");
        ActivityCallRecorder home = Robolectric.buildActivity(ActivityCallRecorder.class).setup().get();
        RecyclerView all = rows(home, RecordingsFragment.class);
        RecyclerView incoming = rows(home, IncomingCallsFragment.class);
        RecyclerView outgoing = rows(home, OutgoingCallsFragment.class);
        RecyclerView favourites = rows(home, FavouritesFragment.class);
        // The all, incoming and outgoing tabs must each show their own share of the four rows.
        await(() -> all.getChildCount() == 4 && incoming.getChildCount() == 2 && outgoing.getChildCount() == 2);
        row(incoming, "Sara");
        row(outgoing, "Zain");
        assertEquals(0, favourites.getChildCount());

        // The first fragment's search box filters the all-recordings list.
        EditText search = home.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.et_search);
        // Only one saved name contains "ar", so one row is left.
        search.setText("ar");
        await(() -> all.getChildCount() == 1);
        row(all, "Sara");
        search.setText("");
        await(() -> all.getChildCount() == 4);

        menu(row(all, "Bilal"), "Add to Favourite");
        // The toast text is matched as the app spells it.
        assertEquals("Sucessfully Added to Favourites", ShadowToast.getTextOfLatestToast());
        await(() -> favourites.getChildCount() == 1);
        row(favourites, "Bilal");

        // in each tab, a row found by search plays its own recording
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Media entries are inserted after the rows exist, one in each type's folder, so playback
        // can find the files by title or by folder.
        for (String[] media : new String[][]{{"Sara_rec", "incoming"}, {"Zain_rec", "outgoing"}}) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("title", media[0]);
            values.put("relative_path", "Music/CallerID/" + media[1] + "/");
            app.getContentResolver().insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        menu(row(all, "Zain"), "Add to Favourite");
        await(() -> favourites.getChildCount() == 2);
        assertTrue(playsFirstFound(home, RecordingsFragment.class, "ar", "Sara"));
        // A lower-case query, and a query of number digits, both find a row, so search ignores
        // case and also covers numbers.
        assertTrue(playsFirstFound(home, IncomingCallsFragment.class, "sara", "Sara"));
        assertTrue(playsFirstFound(home, OutgoingCallsFragment.class, "312", "Zain"));
        assertTrue(playsFirstFound(home, FavouritesFragment.class, "zain", "Zain"));

        // The number is blacklisted first, so the row's menu offers Remove from Blacklist.
        new CallerIdViewModel(app).insertEntry(new BlacklistContact("b1", "Zain", "+923127654321"));
        await(() -> new CallerIdRepository(app).isBlacklisted("+923127654321"));
        menu(row(all, "Zain"), "Remove from Blacklist");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation clicked above is a platform AlertDialog, while delete all below uses
        // the androidx one; the removal is done once its toast shows.
        await(() -> "Sucessfully Removed from Blacklist".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new CallerIdRepository(app).isBlacklisted("+923127654321"));

        menu(row(all, "Ali"), "Delete");
        // Deleting one incoming row shrinks both the all tab and the incoming tab.
        await(() -> all.getChildCount() == 3 && incoming.getChildCount() == 1);

        home.findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Item counts are read from the adapters, so the check doesn't depend on views being laid
        // out.
        await(() -> all.getAdapter().getItemCount() == 0 && favourites.getAdapter().getItemCount() == 0);
        assertEquals("Recordings are deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blacklistTabAddsManuallyAndFromContactsAndRemoves() throws Exception {
        ActivityCallRecorder home = Robolectric.buildActivity(ActivityCallRecorder.class).setup().get();
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlacklistFragment) tab = f.requireView();
        }
        RecyclerView rows = tab.findViewById(R.id.recycleview_callrecorder);
        tab.findViewById(R.id.fabManual).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Ali");
        dialog.findViewById(R.id.btnBlock).performClick();
        // With a name but no number, the manual dialog shows this toast and stays open.
        assertEquals("Enter Number", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) dialog.findViewById(R.id.et_number)).setText("03001234567");
        dialog.findViewById(R.id.btnBlock).performClick();
        await(() -> rows.getChildCount() == 1);
        // The local number that was entered is listed with the country code in place of its
        // leading 0.
        assertEquals("+923001234567", ((TextView) rows.getChildAt(0).findViewById(R.id.blacklist_number)).getText().toString());

        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER));
        contacts.setResults(new Object[][]{{"Sara", "+447700900123"}, {"Zain", "03127654321"}});
        // The picker's contact query returns these two rows.
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        tab.findViewById(R.id.fabContacts).performClick();
        ActivityAddBlacklistContact picker = Robolectric.buildActivity(ActivityAddBlacklistContact.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView found = picker.findViewById(R.id.recycleView);
        // The second contact, whose number is in local form, is picked.
        found.getChildAt(1).performClick();
        picker.findViewById(R.id.btnBlock).performClick();
        // Blocking from the picker finishes it, and the new entry shows in the tab.
        assertTrue(picker.isFinishing());
        await(() -> rows.getChildCount() == 2);

        rows.getChildAt(0).performClick();
        TextView selectAll = tab.findViewById(R.id.txtSelectAll);
        TextView remove = tab.findViewById(R.id.btnRemove);
        // Select all marks both rows, and the remove button counts them.
        selectAll.performClick();
        await(() -> remove.getText().toString().equals("Remove (2)"));
        // A second tap clears the selection and hides the remove button.
        selectAll.performClick();
        await(() -> remove.getVisibility() == View.GONE);
        // Only the first row is selected before removing, so the entry picked from contacts
        // remains.
        rows.getChildAt(0).performClick();
        remove.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows.getChildCount() == 1);
        assertEquals("Zain", ((TextView) rows.getChildAt(0).findViewById(R.id.blacklist_name)).getText().toString());
        assertEquals("+923127654321", ((TextView) rows.getChildAt(0).findViewById(R.id.blacklist_number)).getText().toString());
    }
}
