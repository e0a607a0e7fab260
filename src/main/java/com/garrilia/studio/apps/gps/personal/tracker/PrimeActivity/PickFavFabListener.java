/*
 * On each click reads the latest known position from the activity's placeHelper and, when both it
 * and the map exist, animates the camera there at zoom 15.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

/**
 * The location button brings the map back to the user's position.
 */
public class PickFavFabListener implements View.OnClickListener {

    public final PrimePickFav activity;

    public PickFavFabListener(PrimePickFav activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Location here = activity.placeHelper.here();
        // If either is missing, the click only toasts; the map may not be ready yet, or no
        // position may be known.
        if (here == null || activity.map == null) {
            Toast.makeText(activity, "Location not found", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(here.getLatitude(), here.getLongitude()), 15));
    }
}
