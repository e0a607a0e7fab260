/*
 * Turns a map position into a saved-place row. It looks up a one-line address, stamps the current
 * date and time, and hands the row to the view model's SaveMapTask to write in the background. The
 * view model is built once per store on the application context and held strongly here for as long
 * as the store lives.
 */
package com.garrilia.studio.apps.gps.personal.tracker.database;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import app.blocklist.model.SearchInfo;
import app.callerid.CallerIdViewModel;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The favourite places, kept in the app's saved-places table (tbl_savedMaps) that the favourites
 * screen lists.
 */
public class FavoritesStore {

    public final Context context;
    /** Held here: SaveMapTask keeps only weak references to it until its "Map Saved" toast. */
    public final CallerIdViewModel viewModel;

    public FavoritesStore(Context context) {
        this.context = context;
        this.viewModel = new CallerIdViewModel((Application) context.getApplicationContext());
    }

    /**
     * Saves a place with today's date, the time and the address the Geocoder gives, or its
     * coordinates when the Geocoder has none.
     */
    public void add(LatLng place) {
        // This is the default text when no address is found; for example, latitude 1.5 and
        // longitude 2.25 give "1.5,2.25".
        String address = place.latitude + "," + place.longitude;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(place.latitude, place.longitude, 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                address = found.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // Only an IOException is caught here, and the coordinate text then stays as the
            // address.
            e.printStackTrace();
        }
        // One Date feeds both formats, so the saved date and time describe the same instant.
        Date now = new Date();
        // The random UUID id means that adding the same place twice gives two rows.
        SearchInfo info = new SearchInfo(UUID.randomUUID().toString(), String.valueOf(place.latitude),
                String.valueOf(place.longitude), new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(now),
                new SimpleDateFormat("h:mm a", Locale.getDefault()).format(now), address);
        new CallerIdViewModel.SaveMapTask(new WeakReference<>(viewModel.dao), new WeakReference<>(viewModel)).execute(info);
    }
}
