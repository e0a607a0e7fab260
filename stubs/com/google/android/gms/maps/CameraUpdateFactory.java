// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps is not served here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }

    /**
     * The bearing is dropped here, while Google's version applies it too.
     */
    public static CameraUpdate newCameraPosition(CameraPosition camera) {
        return new CameraUpdate(camera.target, camera.zoom);
    }
}
