// Stand-in for Google Maps' Polyline (play-services-maps is not served here): remove() takes it
// off the map that holds it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private final int color;

    public Polyline(List<Polyline> map, List<LatLng> points, int color) {
        this.map = map;
        this.points = new ArrayList<>(points);
        this.color = color;
    }

    public void remove() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
