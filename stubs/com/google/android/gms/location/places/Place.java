// Stand-in for a legacy Places place (not served here): id, name and position.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String id;
    private final String name;
    private final LatLng latLng;

    Place(String id, String name, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
