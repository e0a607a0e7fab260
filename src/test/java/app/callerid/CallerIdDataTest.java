/*
 * Runs the data layer against a Room database under Robolectric, with one fresh database per test.
 * Each test clears the database singleton, calls start() to build a view model and a repository
 * that share it, and then checks writes through LiveData and through the tasks' blocking get().
 * Writes made through the view model land on background threads, so reads wait in await, which
 * pumps the main looper until the observed value passes a check. The migration test writes an
 * old-schema file first and only then calls start(), so opening the database runs the upgrade.
 */
package app.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.blocklist.model.BlacklistContact;
import app.blocklist.model.BlockedContact;
import app.blocklist.model.ContactDetails;
import app.blocklist.model.Recording;
import app.blocklist.model.SearchInfo;
import app.tracker.model.TrackerRoute;

import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;
import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer as the screens call it: the view model, the repository and their tasks. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdDataTest {

    private Application app;
    private CallerIdViewModel viewModel;
    private CallerIdRepository repository;
    /**
     * The tasks take only a weak reference; the DAO stays reachable through viewModel.dao, which
     * this test holds.
     */
    private WeakReference<CallerIdDao> dao;

    @Before
    public void open() {
        // Dropping the singleton makes the next open use this test's application instead of the
        // database a previous test closed.
        CallerIDRoomDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    private void start() {
        viewModel = new CallerIdViewModel(app);
        repository = new CallerIdRepository(app);
        dao = new WeakReference<>(viewModel.dao);
    }

    @After
    public void close() {
        // A test that fails before start() leaves no database open.
        if (CallerIDRoomDatabase.instance != null) {
            CallerIDRoomDatabase.instance.close();
        }
        CallerIDRoomDatabase.instance = null;
    }

    /** Observes until the value passes the check, letting Room's threads and the main looper run. */
    private static <T> T await(LiveData<T> data, Predicate<T> done) throws InterruptedException {
        AtomicReference<T> seen = new AtomicReference<>();
        Observer<T> observer = seen::set;
        // observeForever needs no lifecycle owner, and the finally block removes the observer so
        // observers don't pile up across calls.
        data.observeForever(observer);
        try {
            // The loop allows at most 500 rounds of a looper pass plus a 10 ms sleep, a little
            // over five seconds, before failing with the last value seen.
            for (int i = 0; i < 500; i++) {
                // LiveData hands values to observers on the main thread, which Robolectric only
                // runs when it is idled.
                shadowOf(Looper.getMainLooper()).idle();
                // A null means nothing has been delivered yet, so the check only ever sees
                // delivered values.
                if (seen.get() != null && done.test(seen.get())) {
                    return seen.get();
                }
                Thread.sleep(10);
            }
            throw new AssertionError("never reached: " + seen.get());
        } finally {
            data.removeObserver(observer);
        }
    }

    @Test
    public void blockedNumberIsFoundBlockedUntilUnblocked() throws Exception {
        start();
        String number = "+923001234567";
        viewModel.insertCall(new BlockedContact("a", "Ali", number));
        // blocking the same number again under another id replaces the row
        viewModel.insertCall(new BlockedContact("b", "Ali Khan", number));
        // Inserts go through the view model in the background, so isBlocked is only asked after
        // await has seen the final row.
        List<BlockedContact> calls = await(viewModel.blockedCalls, l -> l.size() == 1 && l.get(0).id.equals("b"));
        assertEquals("Ali Khan", calls.get(0).name);
        // isBlocked matches the exact stored number, so a number one digit off, or an empty
        // string, finds nothing.
        assertTrue(repository.isBlocked(number));
        assertFalse(repository.isBlocked("+923001234568"));
        assertFalse(repository.isBlocked(""));

        // UnblockClickListener: history first, then the number
        assertEquals(0, (int) new CallerIdViewModel.DeleteHistoryTask(dao).execute(number).get());
        // The delete tasks give back the number of rows removed: none from the empty history
        // above, and one blocked row here.
        assertEquals(1, (int) new CallerIdViewModel.DeleteBlockedTask(dao).execute(number).get());
        assertFalse(repository.isBlocked(number));
        await(viewModel.blockedCalls, List::isEmpty);
    }

    @Test
    public void blockedCallHistoryIsKeptPerNumber() throws Exception {
        start();
        repository.insertHistory(new ContactDetails("h1", "+923001234567", "Jazz", "15/12/2026", "10:05 AM"));
        repository.insertHistory(new ContactDetails("h2", "+923001234567", "Jazz", "15/12/2026", "11:40 AM"));
        repository.insertHistory(new ContactDetails("h3", "+441234567890", "EE", "14/12/2026", "9:00 PM"));
        // Only the two rows for the asked number come back, carrying their carrier and date as
        // stored.
        List<ContactDetails> history = await(viewModel.dao.getBlockedHistoryByNumber("+923001234567"), l -> l.size() == 2);
        assertEquals("Jazz", history.get(0).carrier);
        assertEquals("15/12/2026", history.get(0).date);
        // Deleting history by number removes both of its rows and leaves the other number's row,
        // as the following wait shows.
        assertEquals(2, (int) new CallerIdViewModel.DeleteHistoryTask(dao).execute("+923001234567").get());
        await(viewModel.dao.getBlockedHistoryByNumber("+441234567890"), l -> l.size() == 1);
    }

    @Test
    public void savedPlaceIsListedThenDeleted() throws Exception {
        start();
        // SaveMapTask and DeleteMapTask also take the view model, and this test's viewModel field
        // keeps it alive behind the weak reference.
        WeakReference<CallerIdViewModel> model = new WeakReference<>(viewModel);
        SearchInfo place = new SearchInfo("p1", "33.6844", "73.0479", "15/12/2026", "10:05 AM", "Islamabad");
        // get() blocks until the task's background work ends, so the row exists before the list is
        // awaited.
        new CallerIdViewModel.SaveMapTask(dao, model).execute(place).get();
        SearchInfo saved = await(viewModel.maps, l -> l.size() == 1).get(0);
        // Coordinates are stored and read back as the same text, with no numeric rounding.
        assertEquals("33.6844", saved.latitude);
        assertEquals("73.0479", saved.longitude);
        assertEquals("Islamabad", saved.address);
        // MapExistsTask looks the place up by its id, so it turns false once the row is deleted.
        assertTrue(new CallerIdViewModel.MapExistsTask(dao).execute("p1").get());

        new CallerIdViewModel.DeleteMapTask(dao, model).execute(saved).get();
        await(viewModel.maps, List::isEmpty);
        assertFalse(new CallerIdViewModel.MapExistsTask(dao).execute("p1").get());
    }

    @Test
    public void trackerRouteKeepsItsPointsAndCanBeRenamedAndDeleted() throws Exception {
        start();
        // Three points go into one text column (locList in the old schema below) and must come
        // back equal and in order.
        List<LatLng> points = Arrays.asList(new LatLng(33.6844, 73.0479), new LatLng(33.7, 73.05), new LatLng(33.71, 73.06));
        TrackerRoute route = new TrackerRoute("km", "2.93", "Route 1", "15/12/2026", points,
                "33.6844", "73.0479", "33.71", "73.06", "00:12:30", 0);
        new CallerIdViewModel.InsertRouteTask(dao).execute(route).get();
        TrackerRoute saved = await(viewModel.routes, l -> l.size() == 1).get(0);
        assertEquals(points, saved.locationList);
        // A positive id shows that the database assigned the key on insert.
        assertTrue(saved.id > 0);

        // The new name and the route id are given to the constructor, and execute takes no
        // arguments.
        new CallerIdViewModel.UpdateRouteNameTask(dao, "Morning walk", saved.id).execute().get();
        await(viewModel.routes, l -> l.get(0).name.equals("Morning walk"));

        new CallerIdViewModel.DeleteRouteTask(dao).execute(saved).get();
        await(viewModel.routes, List::isEmpty);
    }

    /**
     * Builds a recording with the given id, type and expiry text; the name and path are derived
     * from the id, and both flags start false.
     */
    private static Recording recording(String id, String type, String expiry) {
        return new Recording(id, "rec_" + id, String.valueOf(System.currentTimeMillis()), "Ali", "+923001234567",
                "/music/CallerID/rec_" + id, type, "15/12/2026", expiry, "10:05 AM", "1:20", false, false);
    }

    @Test
    public void recordingIsFavouredListedByTypeAndDeletedWhenExpired() throws Exception {
        start();
        WeakReference<CallerIdRepository> store = new WeakReference<>(repository);
        // The repository task holds the repository only weakly, and this test's repository field
        // keeps it reachable.
        new CallerIdRepository.InsertRecordingTask(dao, store).execute(recording("r1", "incoming", "14/01/2027")).get();
        new CallerIdRepository.InsertRecordingTask(dao, store).execute(recording("r2", "outgoing", "15/12/2026")).get();

        // updateFavourite returns the number of rows changed: one for a stored id and zero for an
        // unknown one, with no insert.
        assertEquals(1, repository.updateFavourite("r1", true));
        assertEquals(0, repository.updateFavourite("missing", true));
        List<Recording> favourites = await(viewModel.dao.getFavouriteRecordings(true), l -> l.size() == 1);
        assertEquals("r1", favourites.get(0).id);
        // Listing by type returns only the recording whose Type is exactly the asked text.
        assertEquals("r2", await(viewModel.dao.getRecordingsByType("outgoing"), l -> l.size() == 1).get(0).id);

        // r2's expiry equals the date given and r1's is later; only r1, which is also the
        // favourite, is left, with its flag kept.
        viewModel.deleteExpiredRecordings("15/12/2026");
        List<Recording> left = await(viewModel.recordings, l -> l.size() == 1);
        assertEquals("r1", left.get(0).id);
        assertTrue(left.get(0).isFavourite);
    }

    @Test
    public void blacklistNumberIsAddedAndRemoved() throws Exception {
        start();
        BlacklistContact spam = new BlacklistContact("b1", "Spam", "+441234567890");
        viewModel.insertEntry(spam);
        viewModel.insertEntry(new BlacklistContact("b2", "Sales", "+442071234567"));
        await(viewModel.blacklist, l -> l.size() == 2);
        assertTrue(repository.isBlacklisted("+441234567890"));
        assertFalse(repository.isBlacklisted("12345"));

        // deleteEntry removes this row in the background by entity, while the task below removes
        // the other row by number and reports one row.
        viewModel.deleteEntry(spam);
        // RemoveBlacklistListener removes by number
        assertEquals(1, (int) new CallerIdRepository.DeleteBlacklistedTask(dao).execute("+442071234567").get());
        // Both removals must have landed before the list is empty, so waiting for an empty list
        // covers the asynchronous delete.
        await(viewModel.blacklist, List::isEmpty);
        assertFalse(repository.isBlacklisted("+441234567890"));
    }

    @Test
    public void versionTwoDatabaseIsMigrated() throws Exception {
        // The database folder may not exist yet when no database has been opened, and
        // openOrCreateDatabase does not create it.
        app.getDatabasePath("caller_database").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("caller_database"), null);
        // These statements lay down the version-2 schema by hand, including the unique index on
        // blocked numbers.
        old.execSQL("CREATE TABLE `blockedCalls` (`ID` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, PRIMARY KEY(`ID`))");
        old.execSQL("CREATE UNIQUE INDEX `index_blockedCalls_Number` ON `blockedCalls` (`Number`)");
        old.execSQL("CREATE TABLE `tbl_savedMaps` (`ID` TEXT NOT NULL, `Latitude` TEXT NOT NULL, `Longtitude` TEXT NOT NULL, `Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Address` TEXT NOT NULL, PRIMARY KEY(`ID`))");
        old.execSQL("CREATE TABLE `blockedCallshistory` (`ID` TEXT NOT NULL, `Number` TEXT NOT NULL, `Carrier` TEXT NOT NULL, `Date` TEXT NOT NULL, `Time` TEXT NOT NULL, PRIMARY KEY(`ID`))");
        old.execSQL("CREATE TABLE `recordedCalls` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `CallerImage` TEXT NOT NULL, `CallerName` TEXT NOT NULL, `CallerNumber` TEXT NOT NULL, `Path` TEXT NOT NULL, `Type` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isBlacklisted` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        old.execSQL("CREATE TABLE `blacklistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `tbl_tracker_history` (`unit` TEXT NOT NULL, `distance` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `locList` TEXT NOT NULL, `startLat` TEXT NOT NULL, `startLong` TEXT NOT NULL, `endLat` TEXT NOT NULL, `endLong` TEXT NOT NULL, `time` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room keeps its schema hash in this table, and the row makes the file look like one that
        // Room itself wrote.
        old.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        old.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-2')");
        old.execSQL("INSERT INTO blockedCalls VALUES ('a', 'Ali', '+923001234567')");
        old.execSQL("INSERT INTO blacklistNumber VALUES ('b', 'Spam', '+441234567890')");
        // The SQLite user version is what Room compares with its own version to choose the upgrade
        // from 2.
        old.setVersion(2);
        old.close();

        // Opening now goes through Room, which upgrades the file while keeping both inserted rows.
        start();
        assertTrue(repository.isBlocked("+923001234567"));
        assertTrue(repository.isBlacklisted("+441234567890"));
        assertEquals(3, viewModel.database.getOpenHelper().getReadableDatabase().getVersion());
        BlockedContact kept = await(viewModel.blockedCalls, l -> l.size() == 1).get(0);
        // The two columns that the upgrade adds read false on the old row.
        assertFalse(kept.selected || kept.blocked);
    }
}
