/*
 * Stand-in for the Google Maps SDK's GoogleMap (the SDK, a renderer and a service, is not served here).
 * The camera is a centre and a zoom; markers are drawn as their icons by
 * SupportMapFragment's view, and a tap on one calls the marker-click listener. It shows no info
 * windows and no my-location dot, so it keeps neither the adapter nor that setting.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = MIN_ZOOM;
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private OnCameraMoveListener cameraMoveListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Returns false when the style is not a JSON array. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /**
     * A box is fitted into the view less the padding on each side, like the SDK, which needs the
     * map view laid out for that.
     */
    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            if (width() == 0 || height() == 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            double west = Projection.worldX(update.bounds.southwest);
            double east = Projection.worldX(update.bounds.northeast);
            double north = Projection.worldY(update.bounds.northeast);
            double south = Projection.worldY(update.bounds.southwest);
            double scale = Math.min(Math.max(1, width() - 2 * update.padding) / Math.max(east - west, 1e-9),
                    Math.max(1, height() - 2 * update.padding) / Math.max(south - north, 1e-9));
            zoom = (float) (Math.log(scale / worldSize(0)) / Math.log(2));
            double centreY = (north + south) / 2;
            target = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * centreY)))),
                    (west + east) / 2 * 360 - 180);
        } else {
            target = update.target;
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
            }
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        view.invalidate();
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
    }

    /** The stand-in moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Pixels across the whole world at the given zoom: 256 dp at zoom 0, doubling per level. */
    double worldSize(float zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    double worldSize() {
        return worldSize(zoom);
    }

    int width() {
        return view.getWidth();
    }

    int height() {
        return view.getHeight();
    }

    /** The marker's icon, placed centred above its point as with the SDK's default anchor. */
    Drawable placedIcon(Marker marker) {
        Drawable icon = view.getContext().getDrawable(marker.getIcon().getResourceId());
        Point point = getProjection().toScreenLocation(marker.getPosition());
        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        icon.setBounds(point.x - w / 2, point.y - h, point.x - w / 2 + w, point.y);
        return icon;
    }

    /** Calls the marker-click listener for the topmost visible marker under the point. */
    boolean onTap(int x, int y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.isVisible() && placedIcon(marker).getBounds().contains(x, y)) {
                return markerClickListener != null && markerClickListener.onMarkerClick(marker);
            }
        }
        return false;
    }
}
