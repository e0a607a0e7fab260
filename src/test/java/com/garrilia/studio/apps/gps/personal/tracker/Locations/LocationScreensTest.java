/*
 * Starts each location screen as a Robolectric activity against a simulated GPS provider, whose
 * last known fix is set in setUp. It checks where each screen puts its camera or markers, what its
 * code and country fields show, how favourites are saved, shown and deleted, and what text sharing
 * sends. NamedPlaceGeocoder is installed through @Config on the ISD test, so a country lookup
 * resolves to a fixed place. Screens that ask for location at start get a granted result fed by
 * hand through onRequestPermissionsResult, after the shadow app grants the permission. start() and
 * map() idle the main looper so the screen's callbacks have run before any assertion.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Locations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ui.SavedMapMenuListener;

import com.garrilia.studio.apps.gps.personal.tracker.FavouriteLocations.ActivityFavLocations;
import com.garrilia.studio.apps.gps.personal.tracker.ISD.ActivityISD;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity.PrimeStdAct;
import com.garrilia.studio.apps.gps.personal.tracker.AppTest;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** The location screens, each started as the home screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class LocationScreensTest extends AppTest {

    /**
     * Shadow of the system LocationManager, set afresh in setUp and used to feed fixes to the
     * screens.
     */
    private ShadowLocationManager gps;

    /** The platform Geocoder answers "Pakistan" with its centre, and that centre with "Pakistan". */
    @Implements(Geocoder.class)
    public static class NamedPlaceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so a screen that checks for one goes on to look
            // places up.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Any name but Pakistan yields an empty list.
            if (!name.equals("Pakistan")) {
                return Collections.emptyList();
            }
            return pakistan();
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The exact double compare holds because pakistan() sets the same literals. Only a
            // reverse lookup of that exact centre matches.
            return latitude == 30.3753 && longitude == 69.3451 ? pakistan() : Collections.emptyList();
        }

        private static List<Address> pakistan() {
            Address address = new Address(Locale.US);
            address.setLatitude(30.3753);
            address.setLongitude(69.3451);
            address.setAddressLine(0, "Pakistan");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() {
        // GPS is enabled and given a last fix before any screen starts, so screens reading the
        // last known location get 33.6844, 73.0479.
        gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(33.6844, 73.0479));
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The map the screen's map fragment hands over. */
    private static GoogleMap map(FragmentActivity activity) {
        // The one-slot array lets the callback hand the map out of the lambda. It stays null if
        // getMapAsync has not called back by the idle.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    @Test
    @Config(shadows = NamedPlaceGeocoder.class)
    public void isdShowsTheDialCodeAndMovesTheMapToTheCountry() {
        grantLocation();
        ActivityISD isd = start(ActivityISD.class, null);
        // LastLocationListener centres the map on the user first
        assertEquals(new LatLng(33.6844, 73.0479), isd.map.getCameraPosition().target);
        Spinner countries = isd.findViewById(R.id.spinner);
        // The spinner is moved to the index of the name in the screen's own countryNames, so the
        // test follows that array's order.
        countries.setSelection(Arrays.asList(isd.countryNames).indexOf("Pakistan"));
        idle();
        // Picking the country shows its dial code and name and moves the camera to the geocoded
        // centre.
        assertEquals("+92", ((TextView) isd.findViewById(R.id.txtCode)).getText().toString());
        assertEquals("Pakistan", ((TextView) isd.findViewById(R.id.txtCountry)).getText().toString());
        assertEquals(new LatLng(30.3753, 69.3451), isd.map.getCameraPosition().target);
    }

    @Test
    public void stdShowsTheCodeOfTheChosenCityOnceAllowed() {
        // The screen is built without the permission. Granting it afterwards and feeding a result
        // under code 229 is what lets it go on.
        org.robolectric.android.controller.ActivityController<PrimeStdAct> screen = Robolectric.buildActivity(PrimeStdAct.class).setup();
        idle();
        grantLocation();
        screen.get().onRequestPermissionsResult(229, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        PrimeStdAct std = screen.get();
        ((Spinner) std.findViewById(R.id.contries)).setSelection(1);
        idle();
        AutoCompleteTextView city = std.findViewById(R.id.autoCompleteTextView);
        ListView suggestions = new ListView(std);
        suggestions.setAdapter(city.getAdapter());
        // The click listener is called directly, with a ListView carrying the field's adapter as
        // parent and with position and id 1, instead of a tap on the dropdown.
        city.getOnItemClickListener().onItemClick(suggestions, null, 1, 1);
        assertEquals("Code 042", ((TextView) std.findViewById(R.id.codetv)).getText().toString());
        assertEquals("Pakistan", ((TextView) std.findViewById(R.id.conNameTv)).getText().toString());
        assertEquals(new LatLng(31.5204, 74.3587), map(std).getCameraPosition().target);
    }

    @Test
    public void currentLocationMarksTheFedFixOnceAllowed() {
        org.robolectric.android.controller.ActivityController<ActivityCurrentLocation> screen = Robolectric.buildActivity(ActivityCurrentLocation.class).setup();
        idle();
        ActivityCurrentLocation current = screen.get();
        // The screen asks for fine location on its own as it starts.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(current).getLastRequestedPermission().requestedPermissions[0]);
        grantLocation();
        current.onRequestPermissionsResult(229, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The first fix after the grant becomes marker 0, titled Current Location.
        gps.simulateLocation(fix(24.8607, 67.0011));
        idle();
        assertEquals(new LatLng(24.8607, 67.0011), current.map.getMarkers().get(0).getPosition());
        assertEquals("Current Location", current.map.getMarkers().get(0).getTitle());

        // back from a pause, the screen follows the fixes again
        screen.pause().resume();
        // After the pause and resume, a new fix adds a second marker rather than moving the first,
        // hence index 1.
        gps.simulateLocation(fix(24.8700, 67.0100));
        idle();
        assertEquals(new LatLng(24.87, 67.01), current.map.getMarkers().get(1).getPosition());

        // with approximate access alone, it follows them too
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine location denied and only coarse granted, a fresh screen still marks the next
        // fix as its first marker.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityCurrentLocation coarse = start(ActivityCurrentLocation.class, null);
        gps.simulateLocation(fix(24.8800, 67.0200));
        idle();
        assertEquals(new LatLng(24.88, 67.02), coarse.map.getMarkers().get(0).getPosition());
    }

    @Test
    public void favouriteIsSavedListedShownAndDeleted() throws Exception {
        grantLocation();
        ActivityFavLocations favourites = start(ActivityFavLocations.class, null);
        // Saving stores the last known fix. The row shows it as lat,lng joined by a comma.
        favourites.findViewById(R.id.btnSave).performClick();
        System.gc();
        RecyclerView list = favourites.findViewById(R.id.savedList);
        await(() -> list.getChildCount() == 1);
        assertEquals("Map Saved", ShadowToast.getTextOfLatestToast());
        View row = list.getChildAt(0);
        assertEquals("33.6844,73.0479", ((TextView) row.findViewById(R.id.txtaddress)).getText().toString());

        View menuButton = row.findViewById(R.id.menubtn);
        menuButton.performClick();
        // The row's click listener is taken from the button's shadow to reach the popup menu it
        // opened.
        SavedMapMenuListener menu = (SavedMapMenuListener) shadowOf(menuButton).getOnClickListener();
        menu.menu.getMenu().performIdentifierAction(R.id.show, 0);
        Intent show = shadowOf(favourites).getNextStartedActivity();
        // Show starts ActivityFavLocations again with an intent carrying the place. Starting that
        // intent puts a marker on the saved fix.
        ActivityFavLocations shown = start(ActivityFavLocations.class, show);
        assertEquals(new LatLng(33.6844, 73.0479), shown.map.getMarkers().get(0).getPosition());

        menu.menu.getMenu().performIdentifierAction(R.id.delete, 0);
        // Delete removes the only row, so the list empties.
        await(() -> list.getChildCount() == 0);
    }

    @Test
    public void shareSendsTheMapsLinkOfTheFix() {
        grantLocation();
        ActivityShareLocation share = start(ActivityShareLocation.class, null);
        share.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser that wraps the send intent. Its text carries the coordinates of
        // the last known fix.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://maps.google.com/maps?saddr=33.6844,73.0479", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Here is my location", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
