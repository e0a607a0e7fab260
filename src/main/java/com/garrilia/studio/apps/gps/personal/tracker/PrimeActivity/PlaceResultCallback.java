/*
 * Handles the answer to a place lookup started by a suggestion tap. Only the first place in the
 * buffer is used, and its position feeds the map, the route row and the favourites, in that order.
 * The buffer is released on both the failure path and the success path.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.view.View;
import android.widget.Toast;

import com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils.PlaceHelper;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The place picked in the search: the map moves to it with a marker, the route row shows how far
 * and how long it is from the user, and the place is kept as a favourite.
 */
public class PlaceResultCallback implements ResultCallback<PlaceBuffer> {

    public final PrimePickFav activity;

    public PlaceResultCallback(PrimePickFav activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PlaceBuffer places) {
        // A failed status and an empty buffer are treated alike: the user gets a toast and nothing
        // on screen changes.
        if (!places.getStatus().isSuccess() || places.getCount() == 0) {
            Toast.makeText(activity, "Place not found", Toast.LENGTH_SHORT).show();
            places.release();
            return;
        }
        Place place = places.get(0);
        LatLng latLng = place.getLatLng();
        // Stored on the activity even when the map is not ready, so later code can still use the
        // picked position.
        activity.lastLatLng = latLng;
        if (activity.map != null) {
            activity.map.addMarker(new MarkerOptions().position(latLng).title(place.getName().toString()));
            activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
        float metres = activity.placeHelper.distanceTo(latLng);
        // A negative distance means no distance is known, and the route row is then left as it
        // was.
        if (metres >= 0) {
            activity.routeDistanceView.setText(PlaceHelper.distanceText(metres));
            activity.routeTimeView.setText(PlaceHelper.timeText(metres));
            activity.routeLayout.setVisibility(View.VISIBLE);
        }
        activity.favoritesStore.add(latLng);
        // Released only after place and its name are no longer read, since entries of a
        // PlaceBuffer are valid only until release.
        places.release();
    }
}
