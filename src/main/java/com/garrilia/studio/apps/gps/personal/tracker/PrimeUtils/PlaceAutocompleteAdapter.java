/*
 * Feeds an autocomplete text box from Google Places predictions. The Filter it returns does the
 * blocking lookup in performFiltering, then publishResults swaps in the new list on the main
 * thread. getCount, getItem and getView all read that list rather than the ArrayAdapter's own
 * items. A picked row becomes the box's text through convertResultToString.
 */
package com.garrilia.studio.apps.gps.personal.tracker.PrimeUtils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the place search box: the Places predictions for the typed text, within the
 * given bounds, looked up while filtering (off the main thread).
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    private final GoogleApiClient apiClient;
    private final LatLngBounds bounds;
    private final AutocompleteFilter placeFilter;
    /**
     * Replaced wholesale on every published result; it starts empty so the dropdown has no rows
     * before the first lookup.
     */
    private List<AutocompletePrediction> predictions = new ArrayList<>();

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient apiClient, LatLngBounds bounds, AutocompleteFilter filter) {
        // The base adapter's own list stays empty; the layout and text view id only serve
        // super.getView when it builds each row.
        super(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1);
        this.apiClient = apiClient;
        this.bounds = bounds;
        this.placeFilter = filter;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<AutocompletePrediction> found = new ArrayList<>();
                // Null or empty input skips the network call and publishes an empty list, which
                // clears the dropdown.
                if (constraint != null && constraint.length() > 0) {
                    // await blocks the filter's worker thread until Places answers; a failed
                    // status leaves found empty.
                    AutocompletePredictionBuffer buffer = Places.GeoDataApi
                            .getAutocompletePredictions(apiClient, constraint.toString(), bounds, placeFilter).await();
                    if (buffer.getStatus().isSuccess()) {
                        for (AutocompletePrediction prediction : buffer) {
                            found.add(prediction);
                        }
                    }
                    // Released on success and on failure alike, once its predictions have been
                    // copied into found.
                    buffer.release();
                }
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so the list is never swapped while a row is being
                // drawn.
                predictions = (List<AutocompletePrediction>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object result) {
                // The full prediction text, with no style spans, is what goes into the box when a
                // suggestion is picked.
                return ((AutocompletePrediction) result).getFullText(null);
            }
        };
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        // super.getView sets the text from the prediction's toString, and the next line overwrites
        // it with the full text.
        android.view.View row = super.getView(position, convertView, parent);
        ((android.widget.TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getFullText(null));
        return row;
    }
}
