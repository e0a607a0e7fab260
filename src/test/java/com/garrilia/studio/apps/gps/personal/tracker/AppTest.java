/*
 * Base for screen tests. Before each test it drops the database singleton and opens a fresh
 * database on this test's application, and after each test it closes and clears that database. The
 * idle and await helpers let tests run posted main-thread work.
 */
package com.garrilia.studio.apps.gps.personal.tracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garrilia.studio.apps.gps.personal.tracker.Database.CallerIDRoomDatabase;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Where the screens' tests start: this test's application with its own database, closed after. */
public abstract class AppTest {

    protected Application app;

    @Before
    public void openDatabase() {
        CallerIDRoomDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
        // AndroidViewModelFactory keeps the first test's application: open this test's database first
        CallerIDRoomDatabase.getInstance(app);
    }

    @After
    public void closeDatabase() {
        // close is called without a null check because the @Before method always opened an
        // instance.
        CallerIDRoomDatabase.instance.close();
        CallerIDRoomDatabase.instance = null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the background work the screen started is done (3 s at most). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 10 ms give the 3 s cap, and the condition is checked first, so a condition
        // that is already true returns at once.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // The condition is checked once more, so a timeout fails the test.
        assertTrue(done.getAsBoolean());
    }
}
