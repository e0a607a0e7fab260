/*
 * Handles the success callback of a last-location request by moving the ISD activity's map camera
 * to that point. newLatLng leaves the current zoom unchanged.
 */
package app.listeners.location;

import android.location.Location;

import com.garrilia.studio.apps.gps.personal.tracker.ISD.ActivityISD;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Centres the ISD map on the user's last known position; a null fix leaves the map as it is.
 */
public class LastLocationListener implements OnSuccessListener<Location> {

    public final ActivityISD activity;

    public LastLocationListener(ActivityISD activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            // activity.map is read when the callback fires, so it must already be assigned by
            // then.
            activity.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }
}
