/*
 * Records GPS sessions on the tracker screen and checks what is saved and shown in its history. A
 * shadow LocationManager plays the GPS: setUp enables the provider and sets a last known location,
 * and track() presses start, accepts the permission dialog and feeds each location after moving
 * the main looper's clock on by 5 s. Saved routes are read back through a fresh
 * CallerIdViewModel's routes LiveData, which is polled because the routes arrive asynchronously.
 * ActivityTracker.isTracking is static and the default EventBus lives for the whole run, so setUp
 * resets the flag and tearDown ends the activity and drops sticky events.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callerid.CallerIdViewModel;
import app.tracker.history.TrackerHistoryFragment;
import app.tracker.history.TrackerMapFragment;
import app.tracker.model.TrackerRoute;

import com.garrilia.studio.apps.gps.personal.tracker.AppTest;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The tracker as the home screen starts it: record a route, then find it in the history. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest extends AppTest {

    /**
     * Last known position at launch; the first test expects both the camera and the first route
     * point here.
     */
    private static final double START_LAT = 33.6844;
    private static final double START_LNG = 73.0479;

    private ShadowLocationManager gps;
    /**
     * Kept so tearDown can end the activity and the last test can pause and resume it; null until
     * launch() runs.
     */
    private ActivityController<ActivityTracker> controller;

    @Before
    public void setUp() {
        // Static, so a session left running by a previous test would otherwise still count as
        // tracking.
        ActivityTracker.isTracking = false;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(START_LAT, START_LNG));
    }

    @After
    public void tearDown() {
        // A test may fail before it launches, leaving no controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds a GPS location with 5 m accuracy and current clock stamps; the tests compute expected
     * distances with distanceTo on the same coordinates, which the app's distance text must match
     * after rounding.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private ActivityTracker launch() {
        controller = Robolectric.buildActivity(ActivityTracker.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Returns the first attached fragment of the type, so both pager pages must already be
     * attached at launch; otherwise an AssertionError names the missing type.
     */
    private <T extends Fragment> T page(ActivityTracker activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Taps start and allows in the dialog, then feeds each fix 5 s after the last. */
    private void track(TrackerMapFragment map, double[][] fixes) {
        click(map.requireView(), R.id.start);
        // The start tap is expected to show a dialog whose allow button begins the session, and
        // getLatestDialog must be that dialog.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.permission_allow);
        for (double[] point : fixes) {
            // Moving the looper clock on 5 s per location makes a session last 5 s times the
            // number of locations; with none, no time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            gps.simulateLocation(fix(point[0], point[1]));
            idle();
        }
    }

    /** The saved routes once they pass the check, as the database holds them. */
    private List<TrackerRoute> routes(Predicate<List<TrackerRoute>> done) throws Exception {
        AtomicReference<List<TrackerRoute>> seen = new AtomicReference<>();
        // observeForever needs no lifecycle owner, so values arrive without any screen being
        // active.
        new CallerIdViewModel(app).routes.observeForever(seen::set);
        // Up to 300 rounds of idle() and a 10 ms sleep, about 3 s, before giving up and printing
        // the last list seen.
        for (int i = 0; i < 300; i++) {
            idle();
            if (seen.get() != null && done.test(seen.get())) {
                return seen.get();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("routes never reached the expected state: " + seen.get());
    }

    @Test
    public void trackedRouteIsSavedWithItsPointsAndDistance() throws Exception {
        ActivityTracker activity = launch();
        TrackerMapFragment map = page(activity, TrackerMapFragment.class);
        GoogleMap googleMap = map.mGoogleMap;
        // "current" moves the camera to the last fix
        click(map.requireView(), R.id.current);
        assertEquals(new LatLng(START_LAT, START_LNG), googleMap.getCameraPosition().target);

        // Each step is 0.0003 degrees of latitude north, about 33 m, so the route is about 100 m
        // long.
        double[][] fixes = {{33.6847, 73.0479}, {33.6850, 73.0479}, {33.6853, 73.0479}};
        track(map, fixes);
        assertTrue(ActivityTracker.isTracking);
        List<Polyline> lines = googleMap.getPolylines();
        assertEquals(1, lines.size());
        assertEquals(4, lines.get(0).getPoints().size());

        float metres = 0;
        Location previous = fix(START_LAT, START_LNG);
        for (double[] point : fixes) {
            Location next = fix(point[0], point[1]);
            metres += previous.distanceTo(next);
            previous = next;
        }
        // The on-screen distance is the rounded sum of the three legs as distanceTo measures them,
        // about 100.
        assertEquals(String.valueOf(Math.round(metres)), map.distanceText.getText().toString());

        // Tapping start again ends the session and saves it.
        click(map.requireView(), R.id.start);
        assertFalse(ActivityTracker.isTracking);
        assertEquals("Record Saved", ShadowToast.getTextOfLatestToast());

        TrackerRoute route = routes(l -> l.size() == 1).get(0);
        assertEquals(String.valueOf(Math.round(metres)), route.distance);
        assertEquals("m", route.unit);
        assertTrue(route.name.matches("\\d{8}_\\d{6}"));
        assertEquals(new LatLng(START_LAT, START_LNG), route.locationList.get(0));
        assertEquals(new LatLng(33.6853, 73.0479), route.locationList.get(route.locationList.size() - 1));
        assertEquals("33.6853", route.endLat);

        // in the south and west, fixes 10 m apart count from the last counted fix
        double[][] steps = {{-33.4489, -70.6693}, {-33.44881, -70.6693}, {-33.44872, -70.6693}, {-33.44863, -70.6693}, {-33.44854, -70.6693}};
        // Moves the last known position south and west so the next session, on the same map page,
        // starts at steps[0].
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(steps[0][0], steps[0][1]));
        // Steps 1 to 4 are fed; each lies 0.00009 degrees, about 10 m, north of the one before.
        track(map, Arrays.copyOfRange(steps, 1, 5));
        // Step 1 is 10 m from step 0, under 15 m, so it is skipped; step 2 is 20 m away and
        // counted; step 3 is skipped and step 4 counted in the same way, giving about 40 m.
        float walked = fix(steps[0][0], steps[0][1]).distanceTo(fix(steps[2][0], steps[2][1])) + fix(steps[2][0], steps[2][1]).distanceTo(fix(steps[4][0], steps[4][1]));
        assertEquals(String.valueOf(Math.round(walked)), map.distanceText.getText().toString());
    }

    @Test
    public void sessionTooShortInTimeOrDistanceIsNotSaved() throws Exception {
        // started before any fix is known, Stop still ends the session
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityTracker activity = launch();
        TrackerMapFragment map = page(activity, TrackerMapFragment.class);
        // No locations, and so no looper time: start and stop must still work with no known
        // position.
        track(map, new double[0][]);
        click(map.requireView(), R.id.start);
        assertFalse(ActivityTracker.isTracking);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(START_LAT, START_LNG));

        // stopped 5 s after the start
        track(map, new double[][]{{33.6847, 73.0479}});
        click(map.requireView(), R.id.start);
        assertEquals("Time is too short", ShadowToast.getTextOfLatestToast());

        // long enough, but no fix 15 m or more from the last counted one
        track(map, new double[][]{{33.68475, 73.0479}, {33.6848, 73.0479}});
        click(map.requireView(), R.id.start);
        assertEquals("Distance is too short", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyShowsRenamesAndDeletesARoute() throws Exception {
        List<LatLng> points = Arrays.asList(new LatLng(33.6844, 73.0479), new LatLng(33.6850, 73.0479), new LatLng(33.6853, 73.0490));
        TrackerRoute saved = new TrackerRoute("m", "150", "20261215_101500", "Today", points,
                "33.6844", "73.0479", "33.6853", "73.049", "00:02:10", 0);
        CallerIdViewModel data = new CallerIdViewModel(app);
        // execute(...).get() waits for the insert to finish, so the row is in the database before
        // the history loads.
        new CallerIdViewModel.InsertRouteTask(new WeakReference<>(data.dao)).execute(saved).get();

        ActivityTracker activity = launch();
        TrackerHistoryFragment history = page(activity, TrackerHistoryFragment.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        RecyclerView list = history.requireView().findViewById(R.id.m_recycleview);
        // The list fills asynchronously; this waits up to about 3 s for its first row.
        for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, history.requireView().findViewById(R.id.empty).getVisibility());
        View row = list.getChildAt(0);

        // a tap shows the route on the map page
        click(row, R.id.card_view);
        assertEquals(0, pager.getCurrentItem());
        GoogleMap googleMap = page(activity, TrackerMapFragment.class).mGoogleMap;
        assertEquals(points, googleMap.getPolylines().get(0).getPoints());
        assertEquals("Start", googleMap.getMarkers().get(0).getTitle());
        assertEquals("End", googleMap.getMarkers().get(1).getTitle());

        // the popup's view item renames it
        click(row, R.id.left);
        // The row's left view opens a popup, and its item with id view opens the rename dialog.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(R.id.view, 0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.mEditTextFileName)).setText("Morning walk");
        click(rename.getWindow().getDecorView(), R.id.mTxtOk);
        // The wait returns only once the new name is stored; the returned list itself is not
        // needed.
        routes(l -> l.size() == 1 && l.get(0).name.equals("Morning walk"));

        // and delete removes it
        click(row, R.id.left);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delete, 0);
        // After the list empties, the empty view is awaited on its own, again for up to about 3 s.
        routes(List::isEmpty);
        for (int i = 0; i < 300 && history.requireView().findViewById(R.id.empty).getVisibility() != View.VISIBLE; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, history.requireView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void gpsOffLeavingAndBackEachStopAndSaveTheSession() throws Exception {
        ActivityTracker activity = launch();
        TrackerMapFragment map = page(activity, TrackerMapFragment.class);
        track(map, new double[][]{{33.6847, 73.0479}, {33.6850, 73.0479}});
        // Turning the provider off is expected to stop and save the running session and leave a
        // dialog showing.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle();
        assertFalse(ActivityTracker.isTracking);
        assertEquals("Record Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        track(map, new double[][]{{33.6853, 73.0479}, {33.6856, 73.0479}});
        // Pausing the screen ends the second session as well.
        controller.pause();
        idle();
        assertFalse(ActivityTracker.isTracking);
        controller.resume();
        idle();

        // back on the screen, a new session records again
        track(map, new double[][]{{33.6859, 73.0479}, {33.6862, 73.0479}});
        assertFalse(map.distanceText.getText().toString().equals("0"));
        // Going back ends the third session, and three saved routes show that each way of stopping
        // saved one; each session had two locations 10 s and about 33 m apart, enough to pass both
        // checks.
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        routes(l -> l.size() == 3);
    }
}
