/*
 * Stand-in for the Google Maps SDK's Marker (the SDK, a renderer and a service, is not served here).
 * A marker on the map: its point, icon and the caller's tag.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private Object tag;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
