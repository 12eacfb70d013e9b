package com.google.android.gms.maps;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

/** Reads the stand-in map as a user would see it: its markers, where they are, and taps. */
public final class MapProbe {
    private final GoogleMap map;
    private final View view;

    public MapProbe(Fragment mapInfoWindowFragment) {
        SupportMapFragment fragment = (SupportMapFragment) mapInfoWindowFragment.getChildFragmentManager()
                .findFragmentById(com.garvito.fixed.R.id.mapFragment);
        view = fragment.getView();
        GoogleMap[] found = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> found[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        map = found[0];
    }

    public List<Marker> markers() {
        return map.markers;
    }

    /** True when the point is on the map view's screen area. */
    public boolean shows(LatLng point) {
        Point p = map.getProjection().toScreenLocation(point);
        return p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight();
    }

    public void moveCamera(LatLng target, float zoom) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    public LatLng cameraTarget() {
        return map.target;
    }

    /** Taps the map view just above the marker's point, on its icon. */
    public void tap(Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
    }
}
