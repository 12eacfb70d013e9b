/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor (the SDK, a renderer and a service, is not served here).
 * A marker icon, kept as a drawable resource id.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
