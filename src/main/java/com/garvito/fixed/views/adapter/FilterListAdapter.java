/*
 * Lists one group's FilterOption rows for FilterItemListActivity. A tap first toggles the option
 * and then notifies the listener, which reads the new checked state. hideImages hides each row's
 * check icon and is set for single-choice lists.
 */
package com.garvito.fixed.views.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvito.fixed.R;
import com.garvito.fixed.databinding.ItemBaseBinding;
import com.garvito.fixed.network.GarageSelectionListener;
import com.garvito.fixed.viewmodel.FilterOption;

import java.util.List;

public class FilterListAdapter extends BaseListAdapter<FilterOption> {

    private boolean hideImages = false;

    public FilterListAdapter(Context context, List<FilterOption> items, GarageSelectionListener listener,
                             boolean hideImages) {
        super(context, items, listener);
        this.hideImages = hideImages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBaseBinding binding = DataBindingUtil.inflate(getInflater(), R.layout.item_filter_list, parent, false);
        return new FilterItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FilterItemViewHolder)holder).bind(
                getItems().get(position), position
        );
    }

    class FilterItemViewHolder extends RecyclerView.ViewHolder {
        private ItemBaseBinding binding;

        public FilterItemViewHolder(ItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(FilterOption model, int position) {
            // Visibility is set on every bind because holders are recycled between rows.
            binding.checkIcon.setVisibility(hideImages ? View.GONE : View.VISIBLE);
            binding.setItem(model);
            binding.setPresenter(() -> {
                // Toggling must come before the listener call. If reversed, FilterItemListActivity
                // would read the old state, adding positions on uncheck and removing them on
                // check.
                binding.getItem().toggle();
                getListener().onItemSelected(model, position);
            });
        }
    }
}
