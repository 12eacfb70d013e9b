package com.garvito.advanced_map_fragment.map_fragment;

import android.os.Bundle;
import android.support.v4.app.g;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.e_2;
import com.garvito.advanced_map_fragment.MapInfoWindowPresenter;
import com.garvito.fixed.R;
import com.garvito.advanced_map_fragment.intercept_layouts.TouchInterceptFrameLayout;

/**
 * Map fragment which supports custom info windows.
 *
 * Use {@link #getPresenter()} to access the info window methods.
 */
public class MapInfoWindowFragment extends g {

    /**
     * Null until a(View, Bundle) runs. The methods below call it without a null check.
     */
    private MapInfoWindowPresenter presenter;

    /**
     * Requests the map once and hands it to the presenter.
     */
    private void initMap() {
        // The map field keeps later s() calls from requesting the map again once it has arrived.
        if (map == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) p().a(R.id.mapFragment);
            // The map is stored before binding, so the presenter only ever receives a non-null
            // map.
            mapFragment.a(new e_2() {
                @Override
                public void a(c_2 googleMap) {
                    map = googleMap;
                    bindMapToPresenter();
                }
            });
        }
    }

    private c_2 map;

    private void bindMapToPresenter() {
        presenter.setMap(map);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_infowindow, container, false);
    }

    @Override
    public void a(final View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        presenter = new MapInfoWindowPresenter(p());
        // The cast requires the inflated layout's root to be a TouchInterceptFrameLayout.
        presenter.init((TouchInterceptFrameLayout) view, savedInstanceState);
    }

    /**
     * Forwards the callback to the inner map fragment.
     */
    public void getMapAsync(e_2 callback) {
        // Unlike initMap, this sends a new request on every call. The view with id mapFragment
        // must exist, or the next line fails.
        SupportMapFragment mapFragment = (SupportMapFragment) p().a(R.id.mapFragment);
        mapFragment.a(callback);
    }

    public MapInfoWindowPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void g() {
        super.g();
        presenter.onDestroy();
    }

    @Override
    public void s() {
        super.s();
        initMap();
    }
}
