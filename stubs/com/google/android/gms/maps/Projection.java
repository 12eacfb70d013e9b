/*
 * Stand-in for the Google Maps SDK's Projection (the SDK, a renderer and a service, is not served here).
 * Web Mercator from the camera's centre and zoom to the map view's pixels.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        double scale = map.worldSize();
        double x = (worldX(location) - worldX(map.target)) * scale + map.width() / 2.0;
        double y = (worldY(location) - worldY(map.target)) * scale + map.height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** Longitude as a fraction of the world's width, 0 at 180 degrees west. */
    static double worldX(LatLng location) {
        return (location.longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height on the Mercator square, 0 at the top. */
    static double worldY(LatLng location) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, location.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
