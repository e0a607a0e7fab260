/*
 * Runs a tracking session with three pieces of state: tracking, points and distance. start checks
 * fine-location permission, resets that state and starts LocationService. While the fragment is
 * started, the "location" receiver replaces points and distance from each broadcast and redraws,
 * and the "points" receiver draws a saved track without touching the session. stop ends the
 * service; for two or more points it writes the track under numbered keys in "gpstracker" and asks
 * MainActivity to reload History. Every route is a list of "lat,lng" strings that draw turns into
 * a red polyline.
 */
package com.garrilia.studio.apps.gps.personal.tracker.Fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garrilia.studio.apps.gps.personal.tracker.Activity.MainActivity;
import com.garrilia.studio.apps.gps.personal.tracker.R;
import com.garrilia.studio.apps.gps.personal.tracker.Service.LocationService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The old tracker's map page. Start runs LocationService and draws the route it broadcasts
 * ("location": the points so far and the distance); Stop ends it and saves the track to the
 * "gpstracker" preferences that History lists. A track History shows ("points") is drawn too.
 */
public class Map extends Fragment implements OnMapReadyCallback {

    /**
     * Static, so it outlives this fragment and is shared by every instance; draw does nothing
     * until onMapReady has set it.
     */
    public static GoogleMap mMap;
    TextView distanceText;
    Button startButton;
    /**
     * Each entry is "lat,lng"; each location broadcast replaces the whole list rather than
     * appending to it.
     */
    ArrayList<String> points = new ArrayList<>();
    int distance;
    /**
     * Taken from elapsedRealtime, which clock changes do not affect; stop derives the track's
     * duration from it.
     */
    long startedAt;
    boolean tracking;

    final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            points = intent.getStringArrayListExtra("points");
            distance = intent.getIntExtra("distance", 0);
            distanceText.setText(distance + " m");
            draw(points);
        }
    };

    final BroadcastReceiver pointsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<String> saved = new ArrayList<>();
            // split drops trailing empty pieces, and the check skips the rest. For example
            // "1.0,2.0:3.0,4.0:" gives two points, while an empty string gives one empty piece,
            // which is skipped, so draw gets an empty list and returns.
            for (String point : intent.getStringExtra("point").split(":")) {
                if (!point.isEmpty()) {
                    saved.add(point);
                }
            }
            draw(saved);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.old_map_layout, container, false);
        distanceText = view.findViewById(R.id.mapDistance);
        startButton = view.findViewById(R.id.mapStartStop);
        // One button serves both actions; tracking decides which one runs.
        startButton.setOnClickListener(v -> {
            if (tracking) {
                stop();
            } else {
                start();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receivers exist only between onStart and onStop, so broadcasts sent while the
        // fragment is stopped are missed.
        register(locationReceiver, "location");
        register(pointsReceiver, "points");
    }

    @Override
    public void onStop() {
        requireContext().unregisterReceiver(locationReceiver);
        requireContext().unregisterReceiver(pointsReceiver);
        super.onStop();
    }

    private void register(BroadcastReceiver receiver, String action) {
        // Context.RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts from
        // this app; older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(receiver, new IntentFilter(action));
        }
    }

    void start() {
        // Without fine location, start only requests it (request code 1) and leaves tracking off.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        // Reset before the service starts, so an earlier session's route or distance cannot carry
        // into this one.
        points = new ArrayList<>();
        distance = 0;
        startedAt = SystemClock.elapsedRealtime();
        tracking = true;
        requireActivity().startService(new Intent(requireContext(), LocationService.class));
        startButton.setText("Stop");
    }

    void stop() {
        tracking = false;
        requireActivity().stopService(new Intent(requireContext(), LocationService.class));
        startButton.setText("Start");
        // Tracks of fewer than two points are not saved, although the service has already been
        // stopped.
        if (points.size() < 2) {
            Toast.makeText(getContext(), "Track too short to save", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences preferences = requireContext().getSharedPreferences("gpstracker", Context.MODE_PRIVATE);
        // Tracks are numbered from 1: "size" holds the count and the new track takes the next
        // number. With size 2 stored, this track is written as name3, distance3, points3, time3
        // and date3, and size becomes 3.
        int size = preferences.getInt("size", 0) + 1;
        StringBuilder joined = new StringBuilder();
        for (String point : points) {
            joined.append(point).append(':');
        }
        // Whole seconds, shown as minutes:seconds without wrapping into hours: 3725 s gives 62 and
        // 5, so "62:05".
        long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
        // In the date pattern, kk counts hours from 1 to 24, so a track saved just after midnight
        // shows hour 24.
        preferences.edit().putInt("size", size).putString("name" + size, "Track " + size).putInt("distance" + size, distance)
                .putString("points" + size, joined.toString())
                .putString("time" + size, String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60))
                .putString("date" + size, new SimpleDateFormat("yyyyMMdd_kkmmss", Locale.US).format(new Date())).apply();
        Toast.makeText(getContext(), "Track Saved", Toast.LENGTH_SHORT).show();
        ((MainActivity) requireActivity()).reloadHistoryFragment();
    }

    void draw(List<String> route) {
        // Returns quietly before the map is ready or for an empty route, so early broadcasts are
        // not drawn.
        if (mMap == null || route == null || route.isEmpty()) {
            return;
        }
        List<LatLng> line = new ArrayList<>();
        for (String point : route) {
            String[] latLng = point.split(",");
            // A point without a comma throws here, at latLng[1].
            line.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
        }
        // Clearing removes the previous polyline, so only the latest route shows; the camera
        // follows the last point at zoom 16.
        mMap.clear();
        mMap.addPolyline(new PolylineOptions().color(Color.RED).width(8).addAll(line));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(line.get(line.size() - 1), 16));
    }
}
