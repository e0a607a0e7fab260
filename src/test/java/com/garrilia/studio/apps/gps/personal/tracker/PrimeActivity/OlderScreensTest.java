/*
 * Drives the older screens in Robolectric and checks what each one starts, saves or draws. The
 * splash opens the home screen once its delay has run and it is in the foreground. The settings
 * switch is kept between instances, and the nearby button opens a map search. A place picked in
 * the favourite picker is saved and then listed. The old tracker, fed by its location service,
 * draws a track and keeps it in an editable history. Every test shares one shadowed location
 * manager, which setUp prepares.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.studio.apps.gps.personal.tracker.Activity.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.FavouriteLocations.ActivityFavLocations;
import com.garrilia.studio.apps.gps.personal.tracker.Fragments.Map;
import com.garrilia.studio.apps.gps.personal.tracker.Locations.LocationScreensTest;
import com.garrilia.studio.apps.gps.personal.tracker.AppTest;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.garrilia.studio.apps.gps.personal.tracker.Service.LocationService;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The older screens: splash, settings, nearby places, the favourite picker and the old tracker. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest extends AppTest {

    /**
     * Shadow of the app's location manager, set up again before every test. Tests use it to seed a
     * last known fix, push simulated fixes and inspect the registered listeners.
     */
    private ShadowLocationManager gps;

    @Before
    public void setUp() {
        // GPS is enabled and both location permissions are granted before any screen is built, so
        // screens that ask for location find it available.
        gps = shadowOf(app.getSystemService(LocationManager.class));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Builds a GPS fix whose wall-clock time is in milliseconds and whose elapsed time is the same
     * instant in nanoseconds. For example, time 1000 gives 1,000,000,000 ns, so both clocks agree
     * that the fix is one second in.
     */
    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        location.setElapsedRealtimeNanos(time * 1000000);
        return location;
    }

    @Test
    public void theSplashOpensTheHomeAndSettingsKeepTheSwitchAndNearbySearchesMaps() {
        PrimeSplash splash = Robolectric.buildActivity(PrimeSplash.class).setup().get();
        assertNull(splash.getSupportActionBar());
        // Advancing the main looper 4.3 s lets the splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        // The expected class is the MainActivity in the root package, written out in full because
        // the imported Activity.MainActivity is a different class.
        assertEquals(com.garrilia.studio.apps.gps.personal.tracker.MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // paused before the wait ends, the splash opens the home once it is back
        org.robolectric.android.controller.ActivityController<PrimeSplash> paused = Robolectric.buildActivity(PrimeSplash.class).setup().pause();
        // While paused, the splash starts nothing even after the full wait. It starts the home
        // screen only after resume and a second 4.3 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        assertNull(shadowOf(paused.get()).getNextStartedActivity());
        paused.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        assertNotNull(shadowOf(paused.get()).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        PrimeSettings settings = Robolectric.buildActivity(PrimeSettings.class).setup().get();
        ((Switch) settings.findViewById(R.id.switch1)).setChecked(true);
        // A freshly built instance has to read the switch state back from storage, so the check
        // proves the state was saved and not just kept in the view.
        PrimeSettings again = Robolectric.buildActivity(PrimeSettings.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.switch1)).isChecked());

        PrimeNearByAct nearBy = Robolectric.buildActivity(PrimeNearByAct.class).setup().get();
        nearBy.findViewById(R.id.Imgbtnpharmacy).performClick();
        Intent search = shadowOf(nearBy).getNextStartedActivity();
        // The pharmacy button sends a geo query centred on 0,0 and restricts the intent to the
        // maps app package.
        assertEquals("geo:0,0?q=pharmacy", search.getDataString());
        assertEquals("com.google.android.apps.maps", search.getPackage());
    }

    @Test
    @Config(shadows = LocationScreensTest.NamedPlaceGeocoder.class)
    public void aPlacePickedInTheFavouritePickerIsListedInTheFavourites() throws Exception {
        // Seeded so the picker already has a current position when a place is chosen.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(33.6844, 73.0479, 1));
        org.robolectric.android.controller.ActivityController<PrimePickFav> pickerScreen = Robolectric.buildActivity(PrimePickFav.class).setup();
        PrimePickFav picker = pickerScreen.get();
        // The suggestion filter goes through the geocoder shadow from LocationScreensTest, which
        // must return exactly one match for this query.
        picker.placesAdapter.getFilter().filter("Pakistan");
        await(() -> picker.placesAdapter.getCount() == 1);
        // The listener is called directly with a null parent and null view, so it may rely only on
        // the position argument.
        picker.searchView.getOnItemClickListener().onItemClick(null, null, 0, 0);
        await(() -> new LatLng(30.3753, 69.3451).equals(picker.lastLatLng));
        System.gc();
        await(() -> "Map Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(picker.routeDistanceView.getText().toString().endsWith("km"));
        // closed, the picker takes no more fixes
        assertTrue(gps.getLocationUpdateListeners().contains(picker));
        // Tearing the picker down must remove it from the GPS listeners; the listener check just
        // above shows it was registered while open.
        pickerScreen.pause().stop().destroy();
        assertFalse(gps.getLocationUpdateListeners().contains(picker));

        // A new favourites screen loads the saved places from storage, so its single row is the
        // place saved by the picker.
        ActivityFavLocations favourites = Robolectric.buildActivity(ActivityFavLocations.class).setup().get();
        RecyclerView saved = favourites.findViewById(R.id.savedList);
        await(() -> saved.getChildCount() == 1);
    }

    @Test
    public void theOldTrackerDrawsTheServiceFixesAndHistoryKeepsRenamesAndDeletesTheTrack() throws Exception {
        MainActivity tracker = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tracker.findViewById(R.id.mapStartStop).performClick();
        // The start click only requests the service. Robolectric records started services without
        // running them, so the test builds the service from that intent itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).startCommand(0, 2);
        // Three fixes, each 0.001° further north and one second apart, make three polyline points.
        // Each step is about 111 m, so the expected total is 222 m.
        gps.simulateLocation(fix(33.6844, 73.0479, 1000));
        gps.simulateLocation(fix(33.6854, 73.0479, 2000));
        gps.simulateLocation(fix(33.6864, 73.0479, 3000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, Map.mMap.getPolylines().get(0).getPoints().size());
        assertEquals("222 m", ((TextView) tracker.findViewById(R.id.mapDistance)).getText().toString());

        // The second click stops tracking and saves the track as the first history entry, named
        // "Track 1".
        tracker.findViewById(R.id.mapStartStop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView history = tracker.findViewById(R.id.mListHistory);
        assertEquals(1, history.getAdapter().getCount());
        android.view.View row = history.getAdapter().getView(0, null, history);
        assertEquals("Track 1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("222 m", ((TextView) row.findViewById(R.id.distance)).getText().toString());

        // Renaming goes through a dialog and is stored under "name1" in the "gpstracker"
        // preferences.
        row.findViewById(R.id.edit).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mEditTextFileName)).setText("Morning walk");
        ShadowDialog.getLatestDialog().findViewById(R.id.mTxtOk).performClick();
        assertEquals("Morning walk", app.getSharedPreferences("gpstracker", 0).getString("name1", ""));
        // The row is built again from the adapter, because the earlier view object does not show
        // the new name.
        row = history.getAdapter().getView(0, null, history);
        assertEquals("Morning walk", ((TextView) row.findViewById(R.id.name)).getText().toString());

        row.findViewById(R.id.delete).performClick();
        assertEquals(0, history.getAdapter().getCount());
        // The default of -1 tells a missing key apart from a stored size of 0.
        assertEquals(0, app.getSharedPreferences("gpstracker", 0).getInt("size", -1));
    }
}
