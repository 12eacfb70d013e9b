package com.garvito.fixed.base.adapters;

import android.databinding.g;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.model.d_2;
import com.garvito.fixed.R;
import com.garvito.fixed.databinding.IconBaseBinding;
import com.garvito.fixed.model.Garage;

public class MarkerInfoWindowAdapter implements c_2.b_2 {

    /**
     * Inflated once and reused, so every marker's contents are drawn into this same view.
     */
    private IconBaseBinding binding;

    public MarkerInfoWindowAdapter(LayoutInflater inflater) {
        binding = (IconBaseBinding) g.a(inflater, R.layout.marker_layout, null, false);
    }


    @Override
    public View a(d_2 marker) {
        return null;
    }

    @Override
    public View b(d_2 marker) {
        return buildInfoContents(marker);
    }

    private View buildInfoContents(final d_2 marker) {
        // Fills the marker layout with the garage attached to the marker.
        Garage garage = (Garage) marker.b();
        binding.garageName.setText(garage.getGarageName());
        // Each call replaces the listener set by the previous marker.
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("_BaseAdapter", "onClick: DALKSLHDKJASHDJKASHDKLJASHLDJASHDJKLASHDJAHSJDAHSJKDHASKJDLAHJKDSAHk");
            }
        });

        return binding.e();
    }
}
