package com.garvito.advanced_map_fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.garvito.advanced_map_fragment.intercept_layouts.TouchInterceptFrameLayout;

/**
 * Shows one MarkerInfoWindow at a time over the map, as a fragment in its own container inside the
 * map fragment's TouchInterceptFrameLayout, and keeps it over its position while the camera moves.
 */
public class MapInfoWindowPresenter {

    public interface Listener {
        void onInfoWindowShown(MarkerInfoWindow infoWindow);

        /** Called once each time a window is placed, not on camera moves. */
        void onInfoWindowChanged(MarkerInfoWindow infoWindow);

        void onInfoWindowHideStarted(MarkerInfoWindow infoWindow);

        void onInfoWindowHidden(MarkerInfoWindow infoWindow);
    }

    private final FragmentManager fragmentManager;
    private TouchInterceptFrameLayout parent;
    private GoogleMap map;
    private Listener listener;
    private boolean infoWindowEnabled = true;
    private MarkerInfoWindow shownWindow;
    private FrameLayout windowContainer;

    public MapInfoWindowPresenter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Windows are added to this layout. A fling on it hides the open window while info windows
     * are enabled.
     */
    public void init(TouchInterceptFrameLayout parent, Bundle savedInstanceState) {
        this.parent = parent;
        parent.setDetector(new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (infoWindowEnabled && shownWindow != null) {
                    hideInfoWindow(shownWindow);
                }
                return false;
            }
        }));
    }

    public void setMap(GoogleMap map) {
        this.map = map;
        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                updateWindowPosition();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setInfoWindowEnabled(boolean enabled) {
        this.infoWindowEnabled = enabled;
    }

    /**
     * Replaces any open window. The map must be set, because the window is placed at its marker's
     * projected point.
     */
    public void showInfoWindow(MarkerInfoWindow infoWindow) {
        if (shownWindow != null) {
            hideInfoWindow(shownWindow);
        }
        windowContainer = new FrameLayout(parent.getContext());
        windowContainer.setId(View.generateViewId());
        windowContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateWindowPosition();
            }
        });
        parent.addView(windowContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        fragmentManager.beginTransaction().add(windowContainer.getId(), infoWindow.getWindowFragment()).commitNow();
        shownWindow = infoWindow;
        updateWindowPosition();

        if (listener != null) {
            listener.onInfoWindowShown(infoWindow);
            listener.onInfoWindowChanged(infoWindow);
        }
    }

    /** Does nothing unless this window is the one shown. */
    public void hideInfoWindow(MarkerInfoWindow infoWindow) {
        if (infoWindow != shownWindow) {
            return;
        }
        if (listener != null) {
            listener.onInfoWindowHideStarted(infoWindow);
        }
        fragmentManager.beginTransaction().remove(infoWindow.getWindowFragment()).commitNow();
        parent.removeView(windowContainer);
        shownWindow = null;
        windowContainer = null;
        if (listener != null) {
            listener.onInfoWindowHidden(infoWindow);
        }
    }

    /** Windows are not kept across recreation, so there is nothing to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.setOnCameraMoveListener(null);
        }
        shownWindow = null;
        windowContainer = null;
    }

    private void updateWindowPosition() {
        if (shownWindow == null || map == null) {
            return;
        }
        Point point = map.getProjection().toScreenLocation(shownWindow.getPosition());
        MarkerInfoWindow.Offset offset = shownWindow.getOffset();
        windowContainer.setTranslationX(point.x + offset.offsetX - windowContainer.getWidth() / 2f);
        windowContainer.setTranslationY(point.y + offset.offsetY - windowContainer.getHeight());
    }
}
