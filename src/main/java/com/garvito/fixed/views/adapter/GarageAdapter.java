/*
 * Shows garages in a LoadMoreAdapter list. Content positions get view type 205, which this class
 * inflates as an item_garage row; any other view type is left to the superclass. Each row has two
 * callbacks: the presenter sends taps to the GarageSelectionListener, and the click listener sends
 * them to OnGarageClickListener. Both receive the garage and its position.
 */
package com.garvito.fixed.views.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garvito.fixed.R;
import com.garvito.fixed.base.adapters.LoadMoreAdapter;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.databinding.GarageItemBaseBinding;
import com.garvito.fixed.network.GarageSelectionListener;

import java.util.List;

public class GarageAdapter extends LoadMoreAdapter<Garage> {

    private OnGarageClickListener clickListener;

    public GarageAdapter(Context context, List<Garage> items, GarageSelectionListener listener,
                         OnGarageClickListener clickListener) {
        super(context, items, listener);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 205 matches the value from getContentViewType. Other view types are created by the
        // superclass.
        if (viewType == 205) {
            GarageItemBaseBinding binding = DataBindingUtil.inflate(getInflater(), R.layout.item_garage, parent, false);
            return new GarageViewHolder(binding);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips holders made by the superclass. super.onBindViewHolder is
        // still called for every holder, garage rows included.
        if (holder instanceof GarageViewHolder) {
            ((GarageViewHolder)holder).bind(
                    getItems().get(position), position
            );
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    protected int getContentViewType(int position) {
        // Every content position returns the same type, so all garages share one row layout.
        return 205;
    }

    public interface OnGarageClickListener {
        void onGarageClick(Garage model, int position);
    }

    class GarageViewHolder extends RecyclerView.ViewHolder {
        private GarageItemBaseBinding binding;

        public GarageViewHolder(GarageItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Garage model, int position) {
            binding.setItem(model);
            binding.setPresenter(() -> getListener().onItemSelected(model, position));
            binding.setClickListener(v -> clickListener.onGarageClick(model, position));
        }
    }
}
