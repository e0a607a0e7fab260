/*
 * Bridges the suggestion list to the place lookup: the tapped row's prediction is read from the
 * activity's adapter, and its place id is sent to the geo-data API. The answer arrives later, in
 * the activity's shared result callback.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeActivity;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Places;

/**
 * A chosen suggestion is looked up by its place id; PlaceResultCallback takes the place.
 */
public class PlaceItemClickListener implements AdapterView.OnItemClickListener {

    public final PrimePickFav activity;

    public PlaceItemClickListener(PrimePickFav activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AutocompletePrediction prediction = activity.placesAdapter.getItem(position);
        // The lookup is asynchronous, so this returns at once and the map work happens in
        // onResult.
        Places.GeoDataApi.getPlaceById(activity.apiClient, prediction.getPlaceId()).setResultCallback(activity.placeResultCallback);
    }
}
