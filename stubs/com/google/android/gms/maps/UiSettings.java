/*
 * Stand-in for the Google Maps SDK's UiSettings (the SDK, a renderer and a service, is not served here).
 * It takes the settings and keeps none: the stand-in map draws no controls and takes no gestures.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
