/*
 * Gives the device's last known position and turns distances into short display strings. here
 * feeds distanceTo, while distanceText and timeText format metre values without needing an
 * instance.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Where the user is (the newest last fix of GPS or the network), and the way to a place from
 * there: the straight-line distance and the time it takes at an average driving speed of 40 km/h.
 */
public class PlaceHelper {

    /**
     * About 666.67 metres per minute, which is 40 km divided by 60 minutes.
     */
    public static final double DRIVING_METRES_PER_MINUTE = 40000 / 60.0;

    public final Context context;

    public PlaceHelper(Context context) {
        this.context = context;
    }

    public Location here() {
        // Either location permission is enough; with neither, no provider is asked and null comes
        // back.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Takes whichever fix is newer by its time, and equal times pick GPS. When one provider
        // has no fix the other is used, and the result is null when both lack one.
        return gps == null ? network : network == null || gps.getTime() >= network.getTime() ? gps : network;
    }

    /** Metres from the user to the place, or -1 when the user's position is unknown. */
    public float distanceTo(LatLng place) {
        Location from = here();
        if (from == null) {
            return -1;
        }
        float[] result = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), place.latitude, place.longitude, result);
        return result[0];
    }

    public static String distanceText(float metres) {
        // For example, 850.4 becomes "850 m" and 1234 becomes "1.23 km"; Locale.US keeps the
        // decimal point a dot.
        return metres < 1000 ? Math.round(metres) + " m" : String.format(Locale.US, "%.2f km", metres / 1000);
    }

    public static String timeText(float metres) {
        // For example, 5000 m is 7.5 minutes, rounded to "8 min"; 50000 m is 75 minutes, shown as
        // "1 h 15 min".
        long minutes = Math.round(metres / DRIVING_METRES_PER_MINUTE);
        return minutes < 60 ? minutes + " min" : (minutes / 60) + " h " + (minutes % 60) + " min";
    }
}
