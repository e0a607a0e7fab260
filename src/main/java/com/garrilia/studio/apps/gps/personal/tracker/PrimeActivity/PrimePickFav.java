/*
 * Shows a full-screen map with a place search box. It keeps the camera on the device's location
 * fixes, turns the map bearing to follow the device's heading and offers place autocomplete.
 * onCreate requests the map asynchronously. initViews then builds the Places API client, finds the
 * views, asks for location permission and registers for location updates, and setupSearch attaches
 * the autocomplete adapter and button listeners. Each fix recenters the camera and refreshes the
 * magnetic declination that onSensorChanged adds to the rotation-vector heading. onDestroy removes
 * the location updates and the ad listener.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils.PermissionHelper;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils.PlaceAutocompleteAdapter;
import com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils.PlaceHelper;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.garrilia.studio.apps.gps.personal.tracker.database.FavoritesStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows a map for the user to pick a favorite place
 */

public class PrimePickFav extends AppCompatActivity implements
        LocationListener, OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleApiClient.OnConnectionFailedListener, SensorEventListener
{
    /**
     * Fetched in initViews and again on every onResume; onMapReady relies on it already being set.
     */
    LocationManager locationManager;

    RelativeLayout backButton;

    LinearLayout searchLayout;
    LinearLayout routeLayout;

    TextView routeTimeView;
    TextView routeDistanceView;

    AutoCompleteTextView searchView;

    FloatingActionButton locationFab;

    GoogleMap map;

    InterstitialAd interstitialAd;

    int counter = 0;

    public static String preferencesName = "GPSRouteFinderZEE";
    final int modeDefault = 0;
    final int modeWalking = 1;
    final int modeDriving = 2;

    Boolean isRouting = false;
    boolean isTracking = false;


    /**
     * A reused 16-entry buffer: the 4x4 form that both getRotationMatrixFromVector and
     * getOrientation accept, so each sensor event avoids allocating a matrix.
     */
    private float[] rotationMatrix = new float[16];

    boolean gpsChecked = false;
    private boolean updatesRequested = false;

    private Location lastLocation;
    /**
     * The last azimuth in degrees, without declination added; onSensorChanged compares against it
     * to filter out small heading changes.
     */
    double lastBearing;
    /**
     * Magnetic declination in degrees at the last fix. It stays 0 until onLocationChanged has run,
     * so earlier rotations use magnetic north.
     */
    float declination;

    LatLng lastLatLng = null;

    String unknownLabel = "UnKnown";

    /**
     * Provider flags recorded by setLocationUpdates. onMapReady and onResume use locals with the
     * same names instead, so they leave these fields untouched.
     */
    private boolean gpsEnabled;
    private boolean networkEnabled;

    protected GoogleApiClient apiClient;
    PlaceAutocompleteAdapter placesAdapter;
    /**
     * Bias region for the autocomplete adapter. LatLngBounds needs the southwest corner first, and
     * the first point here has the lower latitude (-34.04 < -33.68) and the lower longitude
     * (150.79 < 151.38).
     */
    private static final LatLngBounds defaultBounds = new LatLngBounds(
            new LatLng(-34.041458, 150.790100),
            new LatLng(-33.682247, 151.383362)
    );

    FavoritesStore favoritesStore;

    Context hostContext;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    private AdapterView.OnItemClickListener itemClickListener = new PlaceItemClickListener(this);

    ResultCallback<PlaceBuffer> placeResultCallback = new PlaceResultCallback(this);

    PlaceHelper placeHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_fav);


        favoritesStore = new FavoritesStore(getApplicationContext());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady. Until then map stays null, which
        // onLocationChanged and onResume check for.
        mapFragment.getMapAsync(this);

        // initViews must run before setupSearch, which uses apiClient, searchView, backButton and
        // locationFab as set there.
        initViews();
        setupSearch();

    }

    @Override
    protected void onDestroy()
    {

        if(interstitialAd != null)
        {
            interstitialAd.setAdListener(null);
        }
        // The closed screen takes no more fixes.
        if(locationManager != null)
        {
            // removeUpdates drops every request made with this listener, whichever provider or
            // method registered it.
            locationManager.removeUpdates(this);
        }

        super.onDestroy();
    }


    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern, in the default time zone
     * and locale.
     */
    private String formatTime(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdf.format(calendar.getTime());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts from the current camera so the target, zoom and tilt are kept and only the bearing
     * changes, then animates to the result.
     */
    private void rotateCamera(float degree) {
        CameraPosition.Builder cameraPosition = CameraPosition.builder(map.getCameraPosition());
        cameraPosition.bearing(degree);
        CameraPosition cameraPos = cameraPosition.build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPos));
    }

    /**
     * With true, it registers this activity for fixes from both GPS and network with zero minimum
     * time and distance, so it receives every fix, and reads a last-known location. With false, it
     * unregisters. It returns early with a toast only when neither fine nor coarse permission is
     * granted.
     */
    private void setLocationUpdates(boolean requestUpdates) {

        if (requestUpdates) {

            // Checking GPS is enabled
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Checking Network provider is enabled
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(hostContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "LOCATION PROVIDER PERMISSIONS NOT GRANTED", Toast.LENGTH_LONG).show();
                return;
            }
            updatesRequested = true;
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 0, 0.0f, this);

            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 0, 0.0f, this);


            // Both providers were requested above regardless of these flags. The flags only decide
            // whether a last-known fix is read or a toast is shown.
            if (gpsEnabled && networkEnabled) {
                lastLocation = locationManager.getLastKnownLocation(
                        LocationManager.GPS_PROVIDER);
                // This overwrites the GPS value, so lastLocation ends up holding the network
                // provider's last fix, which may be null.
                lastLocation = locationManager.getLastKnownLocation(
                        LocationManager.NETWORK_PROVIDER);
            } else {
                Toast.makeText(this, "LOCATION PROVIDER NOT AVAILABLE", Toast.LENGTH_LONG).show();
            }

        } else {
            locationManager.removeUpdates(this);
            updatesRequested = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates can arrive before the map is ready
        if (map != null) {
            // moveCamera jumps to the fix at the current zoom, then animateCamera eases to zoom 15
            // at the same point.
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
        }

        // Declination depends on position, altitude in metres and time, so it is recomputed from
        // every fix. onSensorChanged adds it to turn the magnetic heading into a true heading.
        GeomagneticField geomagneticField = new GeomagneticField(
                (float) location.getLatitude(),
                (float) location.getLongitude(),
                (float) location.getAltitude(),
                System.currentTimeMillis());
        declination = geomagneticField.getDeclination();
    }

    /**
     * Without fine-location permission it only asks for it (request code 1) and registers nothing.
     * With permission, it turns on the my-location layer and registers each enabled provider for
     * fixes at most every 5 s and 100 m.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        /*
          Request location permission.
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestPermission(this, 1,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else {


            if (map != null) {
                map.setMyLocationEnabled(true);

                // These locals shadow the gpsEnabled and networkEnabled fields.
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


                if (networkEnabled) {
                    // Register the listener with the Location Manager to receive location
                    // updates
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            5000L, 100.0f, this);

                }
                if (gpsEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            5000L, 100.0f, this);
                }


            }
        }
    }

    /**
     * Fetches locationManager again. Only once onMapReady has set map does it repeat the
     * permission check and provider registrations and then read a last-known fix; before that it
     * does nothing more.
     */
    @Override
    protected void onResume() {
        super.onResume();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (map != null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.requestPermission(this, 1,
                        Manifest.permission.ACCESS_FINE_LOCATION, true);
            } else {


                if (map != null) {
                    map.setMyLocationEnabled(true);

                    boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


                    if (networkEnabled) {
                        // Register the listener with the Location Manager to receive location
                        // updates
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                5000L, 100.0f, this);

                    }
                    if (gpsEnabled) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                5000L, 100.0f, this);
                    }

                    lastLocation = locationManager.getLastKnownLocation(
                            LocationManager.NETWORK_PROVIDER);

                    // Read after the network value, so here GPS wins, the reverse of the order in
                    // setLocationUpdates. The result may be null.
                    lastLocation = locationManager.getLastKnownLocation(
                            LocationManager.GPS_PROVIDER);


                }
            }
        }
    }

    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    public void onProviderEnabled(String s) {
    }

    public void onProviderDisabled(String s) {
        if (gpsChecked) {
        }
    }

    /**
     * Turns the device's rotation vector into an azimuth and rotates the map to that azimuth plus
     * the declination. Events from other sensor types are ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {

            SensorManager.getRotationMatrixFromVector(rotationMatrix,
                    sensorEvent.values);
            float[] orientation = new float[3];
            // orientation[0] is the azimuth in radians, in the range -π to π.
            SensorManager.getOrientation(rotationMatrix, orientation);

            // Rotates only when the azimuth has moved more than 0.8° since the previous event. For
            // example, 10.0° then 10.5° gives no rotation; a following 11.4° (0.9° on from 10.5°)
            // rotates to 11.4° plus declination. lastBearing is updated on every event, so a slow
            // turn of under 0.8° per event never rotates the map. Crossing ±180° shows as a jump
            // of nearly 360° and does rotate.
            if (Math.abs(Math.toDegrees(orientation[0]) - lastBearing) > 0.8)
                rotateCamera((float) Math.toDegrees(orientation[0]) + declination);

            lastBearing = Math.toDegrees(orientation[0]);

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Registers for GPS-only updates every 30 s or 50 m. The cast holds because hostContext is
     * this activity, which implements LocationListener. Any exception, such as a device with no
     * GPS provider, becomes a toast.
     */
    private void requestGpsUpdates() {
        try {
            if (ActivityCompat.checkSelfPermission(hostContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(hostContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30000, 50, (LocationListener) hostContext);
        } catch (Exception e)
        {
            Toast.makeText(hostContext,"GPS not Found",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Activity.requestPermissions exists from API 23, hence the annotation. The request is
     * asynchronous and uses code 0, which is separate from the code 1 used in onMapReady and
     * onResume.
     */
    @TargetApi(23)
    private void requestLocationPermission() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }


    }

    private void setupSearch() {
        // apiClient must already have been built by initViews; search results are biased toward
        // defaultBounds.
        placesAdapter = new PlaceAutocompleteAdapter(this, apiClient, defaultBounds, null);
        searchView.setAdapter(placesAdapter);
        searchView.setOnItemClickListener(itemClickListener);

        backButton.setOnClickListener(new PickFavBackListener(this));

        locationFab.setOnClickListener(new PickFavFabListener(this));
    }

    private void initViews() {
        // Set first because setLocationUpdates, requestGpsUpdates and isNetworkAvailable read
        // hostContext.
        hostContext = this;

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // enableAutoManage ties the client to this activity's lifecycle with client id 0,
        // connecting on start and disconnecting on stop. Unresolved connection errors reach
        // onConnectionFailed.
        builder.enableAutoManage(this, 0, this);
        builder.addApi(Places.GEO_DATA_API);
        apiClient = builder.build();

        preferences = getSharedPreferences(preferencesName, MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        locationFab = findViewById(R.id.fab);

        backButton = findViewById(R.id.back_btn);
        placeHelper = new PlaceHelper(getApplicationContext());

        routeLayout = findViewById(R.id.route);
        searchLayout = findViewById(R.id.search);

        searchView = findViewById(R.id.mSearch);
        routeTimeView = findViewById(R.id.mRouteTime);
        routeDistanceView = findViewById(R.id.mRouteDistane);


        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The permission prompt is asynchronous, so on a first run the setLocationUpdates calls
        // below still see no permission and return with a toast.
        requestLocationPermission();

        setLocationUpdates(true);

        // With a network, setLocationUpdates runs a second time with the same registrations.
        // Without one, the GPS-only request from requestGpsUpdates is made after the first call.
        if (isNetworkAvailable()) {
            setLocationUpdates(true);
        } else {
            requestGpsUpdates();
        }


        interstitialAd = new InterstitialAd(hostContext);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new PickFavInterstitialListener(this));

        loadInterstitial();

    }

    /**
     * Returns true whenever an active network is reported; its connection state is not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) hostContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    private void loadInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("Gps", "onConnectionFailed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
        Toast.makeText(this, "Could not connect to Google API Client: Error " + connectionResult.getErrorCode(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }
}
