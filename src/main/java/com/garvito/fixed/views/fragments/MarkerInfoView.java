/*
 * Fragment that shows one garage through data binding and passes the layout's two click callbacks
 * on to its Listener, each with that garage. setGarage must run before the view is created,
 * because onCreateView binds the garage once; setListener must run before the first click, because
 * both callbacks call the listener directly.
 */
package com.garvito.fixed.views.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvito.fixed.R;
import com.garvito.fixed.databinding.RepairItemBinding;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.network.SelectionListener;

/**
 * Info window shown over a garage's marker. A tap on the row asks for the garage's detail, a tap
 * on its icon for directions.
 */
public class MarkerInfoView extends Fragment implements SelectionListener {

    public interface Listener {
        void onGarageDetailClick(Garage garage);

        void onGarageDirectionsClick(Garage garage);
    }

    private Garage garage;
    private Listener listener;

    public void setGarage(Garage garage) {
        this.garage = garage;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        RepairItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_garage_info_window, container, false);
        binding.setGarage(garage);
        // The fragment is bound as the presenter, so the layout's click handlers land in
        // onDetailClick and onDirectionsClick below.
        binding.setPresenter(this);
        return binding.getRoot();
    }

    @Override
    public void onDetailClick() {
        listener.onGarageDetailClick(garage);
    }

    @Override
    public void onDirectionsClick() {
        listener.onGarageDirectionsClick(garage);
    }
}
