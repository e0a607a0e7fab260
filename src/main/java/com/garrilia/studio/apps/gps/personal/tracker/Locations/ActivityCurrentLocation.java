/*
 * Shows the device's position on a map and keeps following it with updates about every two
 * minutes. onMapReady stores the map and then either asks for fine location access or starts
 * updates. The permission result and each onResume call onMapReady again, so updates restart.
 * Every result goes to showCurrentLocation, which recenters the map at zoom 15 and adds a marker.
 * Pause, back and destroy each remove updates through the same callback and null the client, so
 * any later removal is skipped.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Locations;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrilia.studio.apps.gps.personal.tracker.R;

public class ActivityCurrentLocation extends AppCompatActivity implements OnMapReadyCallback {

    public GoogleMap map;
    public LocationRequest locationRequest;
    /**
     * One shared instance, so removeLocationUpdates in pause, back and destroy cancels exactly
     * what requestLocationUpdates registered.
     */
    public LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            for (Location location:locationResult.getLocations()) {
                if (location == null) {
                    continue;
                }
                try {
                    // Skips any fix with a latitude or longitude of exactly 0.0, since both must
                    // be nonzero: (0.0, 12.5) is dropped.
                    if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                        showCurrentLocation(ActivityCurrentLocation.this, location.getLatitude(), location.getLongitude());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("locationTesting","testinggg");
        }
        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
            Log.d("locationTesting",locationAvailability.toString());
        }
    };
    public ImageView backButton;
    public FusedLocationProviderClient locationClient;

    /**
     * Needs currentLocation.map to be set, which holds because updates are only requested from
     * onMapReady. No marker is removed in this class, so each accepted fix adds another one.
     */
    public static void showCurrentLocation(ActivityCurrentLocation currentLocation, double lat, double lng) {
        Log.d("CURRENTLOC",String.valueOf(lat)+" , "+String.valueOf(lng));
        currentLocation.map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lat,lng)));
        // The zoom-15 move is applied last, so the final view is centered on the fix at zoom 15.
        currentLocation.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng),15));
        currentLocation.map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title("Current Location"));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // Request code 229 asks for fine access only. Updates start when onMapReady runs again
        // with permission granted, which the permission result does.
        if (ContextCompat.checkSelfPermission(this,ACCESS_FINE_LOCATION) !=PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) !=PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this,new String[]{ACCESS_FINE_LOCATION}, 229);
        else {

            // A new request is built on each call, because onMapReady runs again after a
            // permission grant and on resume.
            locationRequest = new LocationRequest();
            locationRequest.setInterval(120000); // two minute interval
            // Fastest equals the interval, so this app gets updates no more often than every
            // 120000 ms even if other apps request more.
            locationRequest.setFastestInterval(120000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // Fine or coarse access is enough for updates at this balanced priority.
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED) {//Location Permission already granted
                // Callbacks run on the looper of the calling thread, here the main thread on which
                // onMapReady runs.
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; it is the fine-location entry, since that is the only
        // permission requested.
        if (requestCode == 229 && grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
            onMapReady(map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new client is made on every resume. Back from a pause, which removed the updates,
        // the ready map asks for them again while a location permission is held.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        if (map != null && (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED)) {
            onMapReady(map);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Nulling the client marks updates as stopped, so a following onPause or onDestroy skips
        // the removal.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
            locationClient = null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_location);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop whenever the activity leaves the foreground, and onResume starts them
        // again.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
            locationClient = null;
        }
    }
}
