package com.garvito.advanced_map_fragment.map_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.garvito.advanced_map_fragment.MapInfoWindowPresenter;
import com.garvito.fixed.R;
import com.garvito.advanced_map_fragment.intercept_layouts.TouchInterceptFrameLayout;

/**
 * Map fragment which supports custom info windows.
 *
 * Use {@link #getPresenter()} to access the info window methods.
 */
public class MapInfoWindowFragment extends Fragment {

    /**
     * Null until onViewCreated runs. The methods below call it without a null check.
     */
    private MapInfoWindowPresenter presenter;

    /**
     * Requests the map once and hands it to the presenter.
     */
    private void initMap() {
        // The map field keeps later onResume calls from requesting the map again once it has arrived.
        if (map == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
            // The map is stored before binding, so the presenter only ever receives a non-null
            // map.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    bindMapToPresenter();
                }
            });
        }
    }

    private GoogleMap map;

    private void bindMapToPresenter() {
        presenter.setMap(map);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_infowindow, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new MapInfoWindowPresenter(getChildFragmentManager());
        // The cast requires the inflated layout's root to be a TouchInterceptFrameLayout.
        presenter.init((TouchInterceptFrameLayout) view, savedInstanceState);
    }

    /**
     * Forwards the callback to the inner map fragment.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Unlike initMap, this sends a new request on every call. The view with id mapFragment
        // must exist, or the next line fails.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(callback);
    }

    public MapInfoWindowPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        initMap();
    }
}
