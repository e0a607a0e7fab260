/*
 * Drives the launcher and the home screen under Robolectric. It checks that the splash hands over
 * to MainActivity and that each home card starts its screen once the permissions and the
 * call-screening role are held. It also covers how denied permissions, the privacy, drawer, exit
 * and rating dialogs, the promo names and the start-up clean-up of recordings behave. Each test
 * builds a fresh home through home(), and opened() reads back the screen each click started. The
 * promo document and the recordings are written before the home is built, because the home reads
 * them as it starts.
 */
package com.garrilia.studio.apps.gps.personal.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.blocklist.model.Recording;
import app.callerid.CallerIdRepository;

import com.garrilia.studio.apps.gps.personal.tracker.CallRecorder.ActivityCallRecorder;
import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;
import com.garrilia.studio.apps.gps.personal.tracker.FavouriteLocations.ActivityFavLocations;
import com.garrilia.studio.apps.gps.personal.tracker.ISD.ActivityISD;
import com.garrilia.studio.apps.gps.personal.tracker.Locations.ActivityCurrentLocation;
import com.garrilia.studio.apps.gps.personal.tracker.Locations.ActivityShareLocation;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity.PrimeStdAct;
import com.garrilia.studio.apps.gps.personal.tracker.QuasaVel.ActivityBlockedCalls;
import com.garrilia.studio.apps.gps.personal.tracker.SearchCaller.ActivitySearchCaller;
import com.garrilia.studio.apps.gps.personal.tracker.Tracker.ActivityTracker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and the home screen: splash, cards, dialogs, drawer, promo and start-up clean-up. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Before
    public void setUp() {
        // Android creates the manifest's providers before the app starts; Robolectric does not
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /**
     * Counts rows in recordedCalls straight through the Room open helper, so tests can wait on the
     * repository's writes and deletes by row count alone. COUNT(*) always yields one row, so
     * moveToFirst has a row even for an empty table, and the result is then 0. The cursor is
     * closed by the try-with-resources.
     */
    private static int recordings() {
        try (android.database.Cursor c = CallerIDRoomDatabase.instance.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM recordedCalls")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Runs the drawer's slide to its end: nothing draws frames here. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 20 ms advance the clock by 1200 ms. Each step is followed by
        // computeScroll so the drawer's scroller moves forward.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private MainActivity home() {
        // setup() runs the activity through create, start and resume. The idle after it runs
        // whatever the home posted during start-up, before any view is queried.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static Class<?> opened(MainActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Returns null when nothing was started or when the intent has no component, such as an
        // implicit settings or mail intent. Otherwise it returns the started class. Reading pops
        // the intent, so each call sees only what the last action started.
        return next == null ? null : next.getComponent() == null ? null : shadowOf(next).getIntentClass();
    }

    @Test
    public void theLauncherShowsTheHomeAfterTheSplashUnlessLeftFirst() {
        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        // Nothing is started at 1900 ms but something is by 2100 ms, so the splash's hand-over
        // falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertNull(splash.get().getSupportActionBar());

        // Pausing before the delay ends means nothing starts, even after three seconds.
        ActivityController<ActivitySplash> left = Robolectric.buildActivity(ActivitySplash.class).setup();
        left.pause();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // Builds the home from the splash's own intent, so it starts just as the launcher path
        // starts it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.findViewById(R.id.img_menu).isShown());
        assertNull(home.getSupportActionBar()); // the home draws its own bar
    }

    @Test
    public void withPermissionsAndTheRoleEachCardOpensItsScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With the call-screening role already held, the home has nothing to ask, which the null
        // screeningDialog confirms.
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        MainActivity home = home();
        assertNull(home.screeningDialog);

        Object[][] cards = {{R.id.layout_search_caller, ActivitySearchCaller.class}, {R.id.layout_call_blocker, ActivityBlockedCalls.class},
                {R.id.layout_isd, ActivityISD.class}, {R.id.layout_std, PrimeStdAct.class}, {R.id.layout_favourite, ActivityFavLocations.class},
                {R.id.layout_currentLocation, ActivityCurrentLocation.class}, {R.id.layout_shareLocation, ActivityShareLocation.class}};
        // Each card's intent is read straight after its click, so a card that starts nothing fails
        // its own row rather than a later one.
        for (Object[] card : cards) {
            home.findViewById((Integer) card[0]).performClick();
            assertEquals(card[1], opened(home));
        }
        // the tracker opens once its interstitial is dismissed
        await(() -> home.interstitialAd != null);
        // The idle after the click lets the interstitial's dismissal run, and that dismissal is
        // what starts the tracker.
        home.findViewById(R.id.layout_tracker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityTracker.class, opened(home));
        // an ad that fails to show still leads to the picked screen
        home.pendingFeature = 2;
        // With pendingFeature at 2, the failed-to-show callback starts ActivityTracker, so the
        // screen is reached even though no ad was shown.
        new app.listeners.InterstitialAdCallback(home.new InterstitialLoadCallback())
                .onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError("no fill"));
        assertEquals(ActivityTracker.class, opened(home));
        // recording is refused on Android 10 and later
        home.findViewById(R.id.layout_call_recorder).performClick();
        assertEquals("Call Recording is not available for your device", ShadowToast.getTextOfLatestToast());
        // The refusal only raises a toast and starts no screen.
        assertNull(opened(home));

        ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_recorder_settings, 0);
        // The menu item is fired through performIdentifierAction without opening the drawer.
        assertEquals(ActivitySettings.class, opened(home));
    }

    @Test
    public void aDeniedPermissionOffersRetryAndADenialForGoodTheSettings() {
        // Nothing is granted here, so the ISD card first shows the app's own permission dialog.
        // Allowing it requests the permission under code 104.
        MainActivity home = home();
        home.findViewById(R.id.layout_isd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_allow).performClick();
        assertEquals(104, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // -1 is PERMISSION_DENIED. With the rationale flag true, the denial counts as a plain one
        // and the dialog offers Re-try.
        home.onRequestPermissionsResult(104, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Re-try", retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // With the rationale flag false after a denial, the permission counts as denied for good.
        // The positive button then opens the app's details page in the system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        home.onRequestPermissionsResult(104, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        AlertDialog forGood = (AlertDialog) ShadowDialog.getLatestDialog();
        forGood.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());

        // Re-try asks once, under the code of its own option
        for (Object[] retried : new Object[][]{{32, Manifest.permission.READ_CONTACTS, 11}, {31, Manifest.permission.READ_PHONE_STATE, 31}}) {
            // Each row holds the result code, the permission, and the code expected on the new
            // request. Contacts denied under 32 re-asks under 11, and phone state denied under 31
            // re-asks under 31.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale((String) retried[1], true);
            home.onRequestPermissionsResult((Integer) retried[0], new String[]{(String) retried[1]}, new int[]{-1});
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(retried[2], shadowOf(home).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void privacyBackDrawerAndExit() throws Exception {
        MainActivity home = home();
        // The policy text fills in after the dialog shows, so the test waits until it begins with
        // its heading before checking the body.
        home.findViewById(R.id.img_privacy).performClick();
        TextView privacy = ShadowDialog.getLatestDialog().findViewById(R.id.privacyData);
        await(() -> privacy.getText().toString().startsWith("Privacy Policy"));
        assertTrue(privacy.getText().toString().contains("saved places, blocked numbers"));
        ShadowDialog.getLatestDialog().findViewById(R.id.privacyButton).performClick();

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The first back press only closes the open drawer and does not leave the home.
        home.findViewById(R.id.img_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer shut, back shows the exit dialog, and confirming it finishes the home.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theSecondLaunchAsksForARatingThatLeadsToTheStoreOrTheMail() {
        // The first build counts as the first launch. The rating dialog only appears on the second
        // build.
        home();
        MainActivity second = home();
        View rating = ShadowDialog.getLatestDialog().findViewById(R.id.rateStars);
        ((me.zhanghai.android.materialratingbar.MaterialRatingBar) rating).setRating(5);
        ShadowDialog.getLatestDialog().findViewById(R.id.rateUsAllow).performClick();
        // Five stars sends the user to the app's store page. The three stars below lead to a
        // SENDTO mail intent instead.
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

        second.showRatingDialog();
        ((me.zhanghai.android.materialratingbar.MaterialRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rateStars)).setRating(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.rateUsAllow).performClick();
        Intent mail = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:feedback@apps.example"));

        // with no mail app, sending the feedback closes the dialog and the app goes on
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes a start with no matching activity throw, as on a device with
        // no mail app. The dialog must still close.
        second.showRatingDialog();
        ((me.zhanghai.android.materialratingbar.MaterialRatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rateStars)).setRating(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.rateUsAllow).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPromoDocumentSetsThePromoNamesAndExpiredRecordingsGoAtStart() throws Exception {
        // The promo document sits in the files dir under the firestore path, where the home reads
        // it at start.
        File doc = new File(app.getFilesDir(), "firestore/gpsAdsArea/gpsAdsList.json");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "{\"firstAdLink\":\"https://play.google.com/store/apps/details?id=com.example.compass\",\"firstAdName\":\"Compass\",\"secAdName\":\"Weather\",\"thirdAdName\":\"Notes\"}".getBytes(StandardCharsets.UTF_8));
        // Both dates use dd/MM/yyyy. The two recordings differ only in their ninth field, today
        // against tomorrow. Start-up leaves one row, so the row whose field holds today is the one
        // removed.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        String tomorrow = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 86400000L));
        CallerIdRepository store = new CallerIdRepository(app);
        store.insert(new Recording("1", "old", "", "Ali", "+923001234567", "", "incoming", today, today, "10:00", "00:30", false, false));
        store.insert(new Recording("2", "new", "", "Sara", "+447700900123", "", "incoming", today, tomorrow, "10:00", "00:30", false, false));
        // Both inserts must have landed before the home starts, or the clean-up could run on fewer
        // rows.
        await(() -> recordings() == 2);

        MainActivity home = home();
        TextView third = home.findViewById(R.id.thirdAdName);
        // The promo names fill in after start-up, so the test waits on the last one before
        // checking the first.
        await(() -> third.getText().toString().equals("Notes"));
        assertEquals("Compass", ((TextView) home.findViewById(R.id.firstAdName)).getText().toString());
        // The first promo button opens the link taken from firstAdLink in the document.
        home.findViewById(R.id.btnAd1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.compass", shadowOf(home).getNextStartedActivity().getDataString());
        await(() -> recordings() == 1);
    }
}
