/*
 * Waits for the map, then, if either location permission is held, asks the fused provider for its
 * last fix, keeps it in location and marks it on the map. shareLocation turns that fix into a maps
 * link and offers it to any app that accepts plain text. Nothing here requests a permission, so
 * without one the map stays empty and sharing only toasts.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Locations;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the user's last known position and shares it as a maps link, the way a saved place is
 * shared.
 */
public class ActivityShareLocation extends AppCompatActivity implements OnMapReadyCallback {

    public GoogleMap map;
    /**
     * Null until a fix arrives; shareLocation checks it before building the link.
     */
    public Location location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_location);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnShare).setOnClickListener(v -> shareLocation());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Either permission is enough; with coarse alone the fix is less precise.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, fix -> {
            // A null fix, when none is cached, leaves location unset and the map without a marker.
            if (fix != null) {
                location = fix;
                LatLng position = new LatLng(fix.getLatitude(), fix.getLongitude());
                map.addMarker(new MarkerOptions().position(position).title("Current Location"));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
            }
        });
    }

    public void shareLocation() {
        if (location == null) {
            Toast.makeText(this, "Location not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // Latitude and longitude join with a comma as the saddr value; for 51.5 and -0.12 the link
        // ends "saddr=51.5,-0.12".
        String uri = "http://maps.google.com/maps?saddr=" + location.getLatitude() + "," + location.getLongitude();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here is my location");
        intent.putExtra(Intent.EXTRA_TEXT, uri);
        // The chooser asks the user each time instead of using a remembered default app.
        startActivity(Intent.createChooser(intent, "Share via"));
    }
}
