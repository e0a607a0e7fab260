/*
 * Lets the user pick one of four countries, loads that country's city list from a JSON asset and
 * offers the city names as autocomplete suggestions. Picking a city shows its code and country and
 * centres the map on it at zoom 11. The map arrives asynchronously through onMapReady, so each
 * camera move first checks googleMap, and the last known device location sets the first view when
 * available. Country and location setup run only if a location permission is held; otherwise fine
 * location is requested with code 229 and the activity is recreated on grant. An interstitial
 * loaded on creation is shown on back.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.garrilia.studio.apps.gps.personal.tracker.model.std.StdCountryEntry;
import com.garrilia.studio.apps.gps.personal.tracker.model.std.StdCountryList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrimeStdAct extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Last device position from the location client. Both the success listener and the 100 ms
     * runnable can move the camera to it.
     */
    LatLng lastLatLng;
    LinearLayout topLayout;
    RelativeLayout bottomLayout;
    ImageView expandIcon;
    /**
     * True while the top layout is hidden, toggled by expendClicked.
     */
    boolean expanded;
    InterstitialAd interstitialAd;
    LinearLayout stdLayout;
    private FusedLocationProviderClient locationClient;
    LinearLayout isdCodeLayout;
    String selectedCountry;
    /**
     * City rows of the selected country file, replaced on each load. The suggestion listener
     * searches it by city name.
     */
    List<StdCountryEntry> stdEntries;
    AutoCompleteTextView countryInput;
    TextView countryNameView;
    TextView codeView;
    ArrayAdapter<String> suggestionAdapter;
    /**
     * Suggestion texts in the same order as stdEntries. onCountrySelected clears it and
     * loadCountryFile fills it.
     */
    List<String> suggestionNames;
    GoogleMap googleMap;
    Spinner countrySpinner;
    private AdapterView.OnItemClickListener suggestionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            String selected = (String) adapterView.getItemAtPosition(position);
            Log.d("qwe", selected);
            // There is no break, so every entry with the same city name is applied in turn. With
            // duplicates, the last match decides the shown code, the country and the camera
            // position.
            for (StdCountryEntry entry : PrimeStdAct.this.stdEntries) {
                if (entry.city.equals(selected)) {
                    PrimeStdAct.this.codeView.setText("Code " + entry.code);
                    PrimeStdAct.this.countryNameView.setText(entry.country);
                    if (PrimeStdAct.this.googleMap != null) {
                        // Coordinates are strings in the JSON and are parsed here, and text that
                        // is not a number throws NumberFormatException.
                        PrimeStdAct.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(entry.latitude), Double.parseDouble(entry.longitude)), 11.0f));
                    }
                }
            }
        }
    };

    /**
     * Reverse-geocodes at most one address for the point and returns its country name. It returns
     * null when the geocoder finds nothing or throws an IOException. getFromLocation blocks until
     * the lookup finishes.
     */
    public static String getCountryName(Context context, double lat, double lng) {
        Geocoder gcd = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = gcd.getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return addresses.get(0).getCountryName();
        } catch (IOException e) {
            return null;
        }
    }

    private void loadInterstitialAd() {
        // Loads with an empty request. onBackPressed checks isLoaded before it shows the ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prime_searchbystd);
        this.topLayout = findViewById(R.id.toplay);
        this.bottomLayout = findViewById(R.id.btmlay);
        this.expandIcon = findViewById(R.id.inout);
        this.expanded = false;
        this.isdCodeLayout = findViewById(R.id.isdcodedata);
        this.suggestionNames = new ArrayList<>();
        this.countrySpinner = findViewById(R.id.contries);
        this.stdEntries = new ArrayList<>();
        this.stdLayout = findViewById(R.id.stdLinear);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        loadInterstitialAd();
        // Setting a listener makes the layout clickable, so taps on it are consumed here instead
        // of reaching the views behind it.
        this.stdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Runs once, 100 ms after creation. If onMapReady has not delivered the map by then, map
        // type and camera stay as they are.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PrimeStdAct.this.googleMap != null) {
                    PrimeStdAct.this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    if (PrimeStdAct.this.lastLatLng != null) {
                        PrimeStdAct.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(PrimeStdAct.this.lastLatLng, 11.0f));
                    }
                }
            }
        }, 100L);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        this.countryInput = findViewById(R.id.autoCompleteTextView);
        // Spinner positions follow getCountryNames order, which onCountrySelected maps to asset
        // files. A Spinner also reports its initial selection, so position 0 (India) loads once
        // the listener below is set and the spinner is laid out.
        this.countrySpinner.setAdapter(new ArrayAdapter<>(this, R.layout.prime_spinner_item, getCountryNames()));
        // Either fine or coarse location is enough to continue. If neither is granted, only fine
        // location is requested and the rest of the setup is skipped.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.locationClient = LocationServices.getFusedLocationProviderClient(this);
            this.locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        PrimeStdAct.this.lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                        // If the map is not ready yet, the position is only saved, and the 100 ms
                        // runnable is the other place that can use it.
                        if (PrimeStdAct.this.googleMap != null) {
                            PrimeStdAct.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(PrimeStdAct.this.lastLatLng, 11.0f));
                        }
                    }
                }
            });
            this.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    PrimeStdAct.this.onCountrySelected(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            this.codeView = findViewById(R.id.codetv);
            this.countryNameView = findViewById(R.id.conNameTv);
            // Returning here skips the permission request when access is already granted.
            return;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 229);
    }

    /**
     * Toggles the top layout between shown and hidden and swaps the icon image to match. GONE also
     * frees the layout's space for the rest of the screen.
     */
    public void expendClicked(View view) {
        if (this.expanded) {
            this.expanded = false;
            this.expandIcon.setImageResource(R.drawable.prime_out);
            this.topLayout.setVisibility(View.VISIBLE);
            return;
        }
        this.expanded = true;
        this.expandIcon.setImageResource(R.drawable.in);
        this.topLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When an ad is loaded, it is shown first and the screen closes only after the ad is
        // dismissed. Otherwise the screen finishes at once.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        } else {
            finish();
        }
        // Set after show(), since the close callback only arrives later, when the user dismisses
        // the ad.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                PrimeStdAct.this.finish();
            }
        });
    }

    public void onCountrySelected(int position) {
        // loadCountryFile only appends names, so the list must be cleared before each load. For a
        // position above 3 it stays empty and nothing is loaded.
        this.suggestionNames.clear();
        String countryFile;
        if (position == 0) {
            this.suggestionNames.clear();
            // Asset names follow the getCountryNames order: 0 is India, 1 is Pakistan, 2 is USA
            // and 3 is UK.
            countryFile = "india.json";
        } else if (position == 1) {
            this.suggestionNames.clear();
            countryFile = "pakistan.json";
        } else if (position == 2) {
            this.suggestionNames.clear();
            countryFile = "usacities.json";
        } else if (position == 3) {
            this.suggestionNames.clear();
            countryFile = "uk.json";
        } else {
            return;
        }
        loadCountryFile(countryFile);
    }

    void loadCountryFile(String countryFile) {
        String json = null;
        // Clears the old list, although the parse below assigns a new list to stdEntries anyway.
        if (this.stdEntries.size() > 0) {
            this.stdEntries.clear();
        }
        try {
            InputStream is = getAssets().open(countryFile);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The JSON root object maps to StdCountryList, and its cities list becomes the new
        // stdEntries.
        this.stdEntries = new Gson().fromJson(json, StdCountryList.class).cities;
        // Copies city names in entry order, so suggestionNames at index i names stdEntries at
        // index i.
        for (int i = 0; i < this.stdEntries.size(); i++) {
            this.suggestionNames.add(this.stdEntries.get(i).city);
        }
        // A fresh adapter is built over the refilled list each time a country loads.
        setupSuggestions();
    }

    /**
     * onCountrySelected relies on this order for positions 0 to 3.
     */
    public ArrayList<String> getCountryNames() {
        ArrayList<String> countryNames = new ArrayList<>();
        countryNames.add("India");
        countryNames.add("Pakistan");
        countryNames.add("USA");
        countryNames.add("UK");
        return countryNames;
    }

    @Override
    protected void onDestroy() {
        // Removes the close listener so a later ad callback does not call finish on a destroyed
        // activity.
        if (this.interstitialAd != null) {
            this.interstitialAd.setAdListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once granted, the screen starts again and sets up the lookup that onCreate skipped.
        if (requestCode == 229 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    void setupSuggestions() {
        this.suggestionAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, this.suggestionNames);
        // A threshold of 1 shows suggestions after the first typed character.
        this.countryInput.setThreshold(1);
        this.countryInput.setAdapter(this.suggestionAdapter);
        this.countryInput.setOnItemClickListener(this.suggestionClickListener);
    }
}
