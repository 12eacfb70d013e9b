/*
 * Stand-in for the Google Maps SDK's LatLng (the SDK, a renderer and a service, is not served here).
 * A point on the map in degrees.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
