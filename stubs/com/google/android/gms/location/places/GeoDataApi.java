// Stand-in for the legacy Places GeoDataApi (not served here): predictions are the platform
// Geocoder's matches for the text; a place's id is its "latitude,longitude".
package com.google.android.gms.location.places;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GeoDataApi {
    GeoDataApi() {
    }

    /**
     * The bounds and filter are ignored here, while the real API uses them to bias and restrict
     * results; the platform Geocoder is asked for at most five matches instead.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                   LatLngBounds bounds, AutocompleteFilter filter) {
        return new PendingResult<>(() -> {
            List<AutocompletePrediction> found = new ArrayList<>();
            List<Address> addresses = new Geocoder(client.getContext()).getFromLocationName(query, 5);
            if (addresses != null) {
                for (Address address : addresses) {
                    if (address.hasLatitude() && address.hasLongitude()) {
                        // The id is the match's coordinates joined by a comma, such as 51.5,-0.12,
                        // which getPlaceById splits back into a point.
                        found.add(new AutocompletePrediction(address.getLatitude() + "," + address.getLongitude(), name(address, query)));
                    }
                }
            }
            return new AutocompletePredictionBuffer(Status.SUCCESS, found);
        });
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        return new PendingResult<>(() -> {
            List<Place> places = new ArrayList<>();
            for (String id : placeIds) {
                String[] parts = id.split(",");
                LatLng latLng = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
                String name = id;
                try {
                    List<Address> addresses = new Geocoder(client.getContext()).getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        name = name(addresses.get(0), id);
                    }
                } catch (IOException e) {
                    // no geocoding service: the place keeps its coordinates as its name
                }
                places.add(new Place(id, name, latLng));
            }
            return new PlaceBuffer(places.isEmpty() ? new Status(13, null) : Status.SUCCESS, places);
        });
    }

    private static String name(Address address, String fallback) {
        return address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null ? address.getAddressLine(0)
                : address.getFeatureName() != null ? address.getFeatureName() : fallback;
    }
}
