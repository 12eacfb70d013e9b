package com.garvito.advanced_map_fragment;

import android.support.v4.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

/**
 * A custom info window: the fragment shown over a map position, shifted by a pixel offset.
 */
public class MarkerInfoWindow {

    private LatLng position;
    private final Offset offset;
    private final Fragment windowFragment;

    public MarkerInfoWindow(LatLng position, Offset offset, Fragment windowFragment) {
        this.position = position;
        this.offset = offset;
        this.windowFragment = windowFragment;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Offset getOffset() {
        return offset;
    }

    public Fragment getWindowFragment() {
        return windowFragment;
    }

    /**
     * Pixels from the marker's screen point to the bottom centre of the window, e.g. y = -40 puts
     * the window 40 px above the point.
     */
    public static class Offset {
        public final int offsetX;
        public final int offsetY;

        public Offset(int offsetX, int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }
}
