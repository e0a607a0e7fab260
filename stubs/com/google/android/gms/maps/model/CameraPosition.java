// Stand-in for Google Maps' CameraPosition (play-services-maps is not served here).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom) {
        this(target, zoom, 0f);
    }

    CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    public static Builder builder(CameraPosition camera) {
        return new Builder(camera);
    }

    /**
     * Only the bearing can be changed here, while Google's builder also sets target, zoom and
     * tilt.
     */
    public static final class Builder {
        private final CameraPosition camera;
        private float bearing;

        Builder(CameraPosition camera) {
            this.camera = camera;
            bearing = camera.bearing;
        }

        public Builder bearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(camera.target, camera.zoom, bearing);
        }
    }
}
