/*
 * Supplies the contents of Google Maps info windows by filling one data-bound marker layout with
 * the name of the garage stored in the marker's tag. A single binding is inflated once and reused,
 * so each call overwrites the text and returns the same root view.
 */
package com.garvito.fixed.base.adapters;

import android.databinding.DataBindingUtil;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.garvito.fixed.R;
import com.garvito.fixed.databinding.IconBaseBinding;
import com.garvito.fixed.model.Garage;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Shared by all markers.
     */
    private IconBaseBinding binding;

    public MarkerInfoWindowAdapter(LayoutInflater inflater) {
        binding = DataBindingUtil.inflate(inflater, R.layout.marker_layout, null, false);
    }


    /**
     * Returning null makes Maps keep its default window frame and ask getInfoContents for the
     * inner view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return buildInfoContents(marker);
    }

    private View buildInfoContents(final Marker marker) {
        // Fills the marker layout with the garage attached to the marker.
        Garage garage = (Garage) marker.getTag();
        // The marker's tag must hold a Garage; any other tag fails the cast above.
        binding.nameText.setText(garage.getGarageName());
        // The listener only writes a debug log message.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("_BaseAdapter", "onClick: DALKSLHDKJASHDJKASHDKLJASHLDJASHDJKLASHDJAHSJDAHSJKDHASKJDLAHJKDSAHk");
            }
        });

        return binding.getRoot();
    }
}
