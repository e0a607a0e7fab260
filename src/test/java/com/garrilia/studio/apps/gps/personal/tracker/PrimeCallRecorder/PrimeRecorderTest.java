/*
 * Exercises the older call recorder end to end, reading its results from the shared Room database,
 * the file system, notifications and toasts. A recording is simulated by starting the recorder
 * service and writing a file where the service points. The media shadow is then told the file's
 * duration, and the service is destroyed so it decides whether to keep the recording. The Drive
 * test signs in through the sign-in activity's result, syncs twice, restores a deleted recording
 * and finally lets the recorder home auto-sync and prune. The contact picker test feeds a fake
 * contacts cursor and checks which entry reaches the block table.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.garrilia.studio.apps.gps.personal.tracker.AppTest;
import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity.PrimeSplash;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeCallRecorder.adapters.ContactNameLookup;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The older recorder: its service, settings, Drive sync and restore, and its contact picker. */
@RunWith(RobolectricTestRunner.class)
public class PrimeRecorderTest extends AppTest {

    /**
     * Runs raw SQL on the app's Room database and flattens the result into one string. Columns are
     * joined by single spaces and each row ends with ';'. For example, one row of three columns
     * gives "a b c;", and an empty result gives "". The try-with-resources closes the cursor even
     * when an assertion later fails.
     */
    private static String query(String sql) {
        try (Cursor c = CallerIDRoomDatabase.instance.getOpenHelper().getReadableDatabase().query(sql)) {
            StringBuilder rows = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    rows.append(i == 0 ? "" : " ").append(c.getString(i));
                }
                rows.append(';');
            }
            return rows.toString();
        }
    }

    /** Records one incoming call whose file the media shadow says lasts this long. */
    private void record(long millis) throws Exception {
        // The service is started with an incoming number so that it opens a recording file.
        ServiceController<PrimeRecServ> service = Robolectric.buildService(PrimeRecServ.class,
                new Intent().putExtra("commandType", 1).putExtra("phoneNumber", "+923001234567")).create().startCommand(0, 1);
        // The file path is held in a private field, so reflection is the only way the test can
        // find where the service writes.
        Field output = PrimeRecServ.class.getDeclaredField("outputFilePath");
        output.setAccessible(true);
        File file = new File((String) output.get(service.get()));
        // Three bytes are enough for the file to exist, so the metadata lookup on its URI has
        // something to resolve.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The duration is registered against the file's URI, and this is what the service reads
        // when it decides whether to keep the recording.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // Destroying the service ends the recording, and idling the main looper runs the work it
        // posts.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCallOverFiveSecondsIsKeptAShorterOneIsDeletedAndTheSpeakerSettingIsHonoured() throws Exception {
        record(7000);
        // 7000 ms is shown as "00:07" in the stored row, together with the call direction and the
        // number.
        await(() -> query("SELECT Type, CallerNumber, Duration FROM recordedCalls").equals("incoming +923001234567 00:07;"));
        // Notification 11 is the one the app posts for a saved recording.
        assertEquals("Call Recorded Successfully", shadowOf(app.getSystemService(android.app.NotificationManager.class))
                .getNotification(11).extras.getString("android.title"));

        Thread.sleep(1100); // recordings are named to the second
        // A 3000 ms recording is under five seconds. The test expects it to leave neither a
        // database row nor a file behind, so one row and one file remain.
        record(3000);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new RecordingDatabase(app).loadRecordings().size());
        // The path for "x" is used only for its directory, which holds every recording file.
        assertEquals(1, new File(ContactNameLookup.getRecordingPath("x", true)).getParentFile().list().length);

        PrimeSettingActivityCall settings = Robolectric.buildActivity(PrimeSettingActivityCall.class).setup().get();
        assertFalse(app.getSystemService(AudioManager.class).isSpeakerphoneOn());
        settings.speakerSwitch.toggle();
        // One second of looper time lets the toggle's change take effect before the service reads
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Robolectric.buildService(PrimeRecServ.class, new Intent().putExtra("commandType", 8).putExtra("phoneNumber", "0300"))
                .create().startCommand(0, 1);
        // The speaker setting is applied by the service when the call command arrives, not by the
        // settings switch itself.
        assertTrue(app.getSystemService(AudioManager.class).isSpeakerphoneOn());
    }

    /**
     * Counts the uploaded files in the shadow Drive folder inside the app's files directory.
     * File.list returns null when the folder does not exist yet, which counts as 0.
     */
    private static int driveFiles(Application app) {
        String[] files = new File(app.getFilesDir(), "drive/audio_3gp").list();
        return files == null ? 0 : files.length;
    }

    @Test
    public void syncUploadsWhatDriveLacksAndRestoreBringsARemovedRecordingBack() throws Exception {
        RecordingDatabase store = new RecordingDatabase(app);
        // Each name carries its direction, so the "_in_" check passes "true" or "false" as the
        // incoming flag.
        for (String name : new String[]{"+923001234567_in_20261201100000", "+447700900123_out_20261202110000"}) {
            String path = ContactNameLookup.getRecordingPath(name, true);
            Files.write(new File(path).toPath(), name.getBytes());
            store.insertRecording(path, name, String.valueOf(name.contains("_in_")), "Unknown", "30000");
        }
        await(() -> store.loadRecordings().size() == 2);

        PrimeDriveActivity drive = Robolectric.buildActivity(PrimeDriveActivity.class).setup().get();
        assertNotNull(((Toolbar) drive.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.toolbar)).getNavigationIcon());
        drive.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.loginLayout).performClick();
        // The login click starts the sign-in activity for a result. The test runs that activity
        // and hands its result code and intent back to the Drive screen, which then offers Logout.
        Intent signIn = shadowOf(drive).getNextStartedActivityForResult().intent;
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(drive).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        assertEquals("Logout", drive.loginText.getText().toString());

        drive.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.synchroniseNow).performClick();
        // The first sync uploads both local recordings.
        await(() -> driveFiles(app) == 2);
        drive.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.synchroniseNow).performClick();
        // The second sync finds nothing missing on Drive, so it only shows this toast and the
        // count stays at 2.
        await(() -> "All recordings are already on Drive.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, driveFiles(app));

        // Both the file and its database row are removed, so the restore alone has to bring them
        // back.
        String removed = store.loadRecordings().get(0).getPath();
        new File(removed).delete();
        CallerIDRoomDatabase.instance.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM recordedCalls WHERE Path = ?", new Object[]{removed});
        RestoreBackupPrime restore = Robolectric.buildActivity(RestoreBackupPrime.class).setup().get();
        restore.findViewById(com.garrilia.studio.apps.gps.personal.tracker.R.id.btnRestore).performClick();
        await(() -> store.loadRecordings().size() == 2);
        assertTrue(new File(removed).exists());
        // The restore screen closes itself once the restore has finished.
        await(restore::isFinishing);

        // the recorder home, opened on Wi-Fi with auto-save on, uploads a new recording, and with
        // "delprevious" on deletes a recording file over three days old
        String newName = "+923001234567_in_20261203100000";
        String newPath = ContactNameLookup.getRecordingPath(newName, true);
        Files.write(new File(newPath).toPath(), newName.getBytes());
        store.insertRecording(newPath, newName, "true", "Unknown", "30000");
        await(() -> store.loadRecordings().size() == 3);
        File old = new File(removed);
        // Four days is 4 × 24 × 3600 × 1000 = 345,600,000 ms, which is past the three-day limit.
        old.setLastModified(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        // commit writes the preferences synchronously, so they are in place before the home screen
        // reads them.
        app.getSharedPreferences("Call_Recording", 0).edit().putBoolean("autoSaveSync", true).putBoolean("delprevious", true).commit();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The static recordings list on the splash class is cleared, so the home screen does not
        // start from a value left by earlier steps.
        PrimeSplash.callRecordings = null;
        Robolectric.buildActivity(PrimeCallRecAc.class).setup();
        // Auto-save on Wi-Fi uploads only the new recording, which takes the Drive count from 2 to
        // 3.
        await(() -> driveFiles(app) == 3);
        await(() -> !old.exists());
    }

    @Test
    public void theContactPickerListsContactsAndAddsTheSelectedOnes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER));
        // The lowercase name comes second in the cursor.
        contacts.setResults(new Object[][]{{"Zain", "03127654321"}, {"ali", "03001234567"}});
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        PrimeContactSelection picker = Robolectric.buildActivity(PrimeContactSelection.class,
                new Intent(app, PrimeContactSelection.class).putExtra("key", "contact")).setup().get();
        ListView list = picker.contactList;
        assertEquals(2, list.getAdapter().getCount());
        // The picker lists it first. In a plain code-point order 'Z' (90) would come before 'a'
        // (97), so the picker's ordering does not follow code points.
        assertEquals("ali", picker.contactItems.get(0).name);

        picker.addButton.performClick();
        // With nothing selected the Add button only shows this toast, and the screen stays open.
        assertEquals("Select atleast one Contact", ShadowToast.getTextOfLatestToast());
        // The selection flag is set directly on the model item, and the Add button reads that
        // flag.
        picker.contactItems.get(1).selected = true;
        picker.addButton.performClick();
        assertTrue(picker.isFinishing());
        // The stored number has the leading 0 replaced by +92.
        await(() -> query("SELECT Name, Number FROM blacklistNumber").equals("Zain +923127654321;"));
    }
}
