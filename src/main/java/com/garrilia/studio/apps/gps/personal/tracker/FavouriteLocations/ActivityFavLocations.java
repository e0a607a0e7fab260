/*
 * Fills the saved-places list from the view model's maps data and asks the map fragment for its
 * GoogleMap. place is the one LatLng the screen works on: it comes from the extras at creation,
 * or, once the map is ready and a location permission is held, from the fused provider's last fix.
 * showPlace draws it and savePlace hands it to FavoritesStore. Nothing here requests a permission,
 * so with neither extras nor a permission, place stays null and saving only toasts.
 */
package com.garrilia.studio.apps.gps.personal.tracker.FavouriteLocations;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callerid.CallerIdViewModel;
import app.contacts.ui.SavedMapsAdapter;

import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.garrilia.studio.apps.gps.personal.tracker.database.FavoritesStore;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;


/**
 * Favourite places: the map shows the place passed in the "lat" and "lng" extras, or else the
 * user's position; save stores the shown place in tbl_savedMaps, and the saved places are listed
 * below with their menu.
 */
public class ActivityFavLocations extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; showPlace is only reached after it is set.
     */
    public GoogleMap map;
    public LatLng place;
    public CallerIdViewModel viewModel;
    public SavedMapsAdapter adapter;
    public FavoritesStore favoritesStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_locations);
        viewModel = new ViewModelProvider(this).get(CallerIdViewModel.class);
        favoritesStore = new FavoritesStore(getApplicationContext());
        String lat = getIntent().getStringExtra("lat");
        String lng = getIntent().getStringExtra("lng");
        // Both extras are needed; with only one, the screen falls back to the user's position. A
        // value that is not a number makes parseDouble throw NumberFormatException here.
        if (lat != null && lng != null) {
            place = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        }

        RecyclerView savedList = findViewById(R.id.savedList);
        savedList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SavedMapsAdapter(this);
        savedList.setAdapter(adapter);
        // The observer is tied to this activity's lifecycle; each update replaces the adapter's
        // list and redraws all rows.
        viewModel.maps.observe(this, maps -> {
            adapter.items = maps;
            adapter.notifyDataSetChanged();
        });

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnSave).setOnClickListener(v -> savePlace());
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (place != null) {
            showPlace();
        } else if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED) {
            // getLastLocation can succeed with null when no fix is cached; the map then keeps its
            // default view and place stays null.
            LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(this, location -> {
                if (location != null) {
                    place = new LatLng(location.getLatitude(), location.getLongitude());
                    showPlace();
                }
            });
        }
    }

    public void showPlace() {
        // Clearing first leaves a single marker even when showPlace runs again.
        map.clear();
        map.addMarker(new MarkerOptions().position(place).title("Favourite Location"));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
    }

    /**
     * Saves the shown place to the favourites (FavoritesStore).
     */
    public void savePlace() {
        if (place == null) {
            Toast.makeText(this, "Location not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stores whichever place is shown at the moment, whether it came from the extras or from
        // the last fix.
        favoritesStore.add(place);
    }
}
