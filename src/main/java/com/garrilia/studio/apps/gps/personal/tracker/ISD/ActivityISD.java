/*
 * Lets the user pick a country from a list read from the isdcodes.json asset, shows its name and
 * dial code, and marks the country on a map by geocoding its name. onCreate builds the view
 * binding, parses the asset into the parallel countryNames and dialCodes arrays, and wires the
 * spinner and buttons, which both go through showLocationOnMap. That method does nothing until
 * onMapReady has stored the map. onMapReady then shows the selected country and, if onResume has
 * already created the location client and a location permission is held, passes the last known
 * location to LastLocationListener.
 */
package com.garrilia.studio.apps.gps.personal.tracker.ISD;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.location.LastLocationListener;
import app.ui.binding.FilterFormBinding;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.garrilia.studio.apps.gps.personal.tracker.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityISD extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Created in onResume; if it is still null when the map arrives, the last-location request is
     * skipped.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Index into both arrays. It starts at 0, so a map that becomes ready before any selection
     * shows countryNames[0].
     */
    public int selectedIndex;
    public FilterFormBinding viewBinding;
    public GoogleMap map;
    /**
     * Parallel arrays: countryNames[i] and dialCodes[i] come from the same JSON entry, so one
     * index serves both.
     */
    public String[] countryNames,dialCodes;

    /**
     * Centers the map on the first geocoded match for the given place name. The map is cleared
     * even when nothing is found, so a failed lookup leaves it empty. Before the map is ready
     * nothing happens; onMapReady then shows the selected country.
     */
    public void showLocationOnMap(String places) {
        if (map == null) {
            return;
        }

        map.clear();

        if (!Geocoder.isPresent()) {
            return;
        }

        try {
            Geocoder geocoder = new Geocoder(this);
            // Asks for up to five matches, and only the first one that has both coordinates is
            // used below: if match 0 lacks a latitude, match 1 is marked.
            List<Address> listAddress = geocoder.getFromLocationName(places, 5);

            List<LatLng> latLngList = new ArrayList<>(listAddress.size());

            for (Address address : listAddress) {
                if (address.hasLatitude() && address.hasLongitude()) {
                    latLngList.add(new LatLng(address.getLatitude(), address.getLongitude()));
                }
            }

            if (latLngList.isEmpty()) {
                return;
            }

            map.addMarker(new MarkerOptions().position(latLngList.get(0)).title("Users Location"));

            // Zoom level 5 is a wide view, suited to a whole country rather than a street.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngList.get(0), 5);
            map.animateCamera(cameraUpdate);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_i_s_d, null, false);
        LinearLayout bottomLayout = rootView.findViewById(R.id.bottomLayout);
        Button btnSearch = rootView.findViewById(R.id.btnSearch);
        LinearLayout header = rootView.findViewById(R.id.header);
        ImageView imgBack = rootView.findViewById(R.id.img_back);
        Spinner spinner = rootView.findViewById(R.id.spinner);
        TextView txtCode = rootView.findViewById(R.id.txtCode);
        TextView txtCountry = rootView.findViewById(R.id.txtCountry);

        // The first view the layout lacks is reported as a fatal error
        int missingId = 0;
        if (bottomLayout == null) {
            missingId = R.id.bottomLayout;
        } else if (btnSearch == null) {
            missingId = R.id.btnSearch;
        } else if (header == null) {
            missingId = R.id.header;
        } else if (imgBack == null) {
            missingId = R.id.img_back;
        } else if (spinner == null) {
            missingId = R.id.spinner;
        } else if (txtCode == null) {
            missingId = R.id.txtCode;
        } else if (txtCountry == null) {
            missingId = R.id.txtCountry;
        }
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(missingId)));
        }

        // This cast needs the layout root to be a LinearLayout; the binding then gives the
        // listeners below access to each view checked above.
        viewBinding = new FilterFormBinding((LinearLayout) rootView, bottomLayout, btnSearch, header, imgBack,
                spinner, txtCode, txtCountry);
        setContentView(rootView);


        readIsdCodes();

        try {
            // Expects an object whose "name" key holds an array of entries, each with "name" and
            // "dial_code" strings; a parse error stops the loop and is only logged.
            JSONObject jsonRootObject = new JSONObject(readIsdCodes());
            JSONArray jsonArray = jsonRootObject.getJSONArray("name");
            countryNames = new String[jsonArray.length()];
            dialCodes = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                countryNames[i] = jsonObject.getString("name");
                dialCodes[i] = jsonObject.getString("dial_code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // Spinner positions match array indices, so position p in the callbacks reads
        // countryNames[p] and dialCodes[p].
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, countryNames);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        viewBinding.spinner.setAdapter(arrayAdapter);
        viewBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Stored so that the search button and onMapReady reuse the last choice.
                selectedIndex = position;
                if (position >= 0) {

                    viewBinding.txtCountry.setText(countryNames[position]);
                    viewBinding.txtCode.setText(dialCodes[position]);

                    if (countryNames.length > 0) {
                        showLocationOnMap(countryNames[position]);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        viewBinding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Repeats the spinner's steps for the stored index, so the texts and marker can be
               // refreshed without changing the selection.
               if (selectedIndex >= 0) {

                    viewBinding.txtCountry.setText(countryNames[selectedIndex]);
                    viewBinding.txtCode.setText(dialCodes[selectedIndex]);

                    if (countryNames.length > 0) {
                        showLocationOnMap(countryNames[selectedIndex]);
                    }

                }
            }
        });


        // The map loads asynchronously; once onMapReady has run, showLocationOnMap stops returning
        // early.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Draws the country chosen before the map existed, because earlier calls to
        // showLocationOnMap returned early.
        if (countryNames.length > 0) {
            showLocationOnMap(countryNames[selectedIndex]);
        }

        if (locationClient != null) {

            // Without fine or coarse access, the last location is not requested.
            if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                return;
            }

            Task<Location> lastLocation = locationClient.getLastLocation();
            // The result goes to LastLocationListener, which is given this activity.
            lastLocation.addOnSuccessListener(new LastLocationListener(this));

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A client is fetched on every resume and never cleared in this class.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
    }


    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8, and returns
     * null if opening or reading fails.
     */
    public String readIsdCodes() {
        String json = null;
        try {
            InputStream inputStream = getAssets().open("isdcodes.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
