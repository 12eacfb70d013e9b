/*
 * Lists filter groups, one item_filter row per FilterGroupViewModel. A row tap is forwarded to the
 * listener with that group and its position; in FilterActivity this opens the group's option list.
 */
package com.garvito.fixed.views.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garvito.fixed.R;
import com.garvito.fixed.databinding.InfoBinding;
import com.garvito.fixed.network.GarageSelectionListener;
import com.garvito.fixed.viewmodel.FilterGroupViewModel;

import java.util.List;

public class FilterGroupAdapter extends BaseListAdapter<FilterGroupViewModel> {
    public FilterGroupAdapter(Context context, List<FilterGroupViewModel> items, GarageSelectionListener listener) {
        super(context, items, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InfoBinding binding = DataBindingUtil.inflate(getInflater(), R.layout.item_filter, parent, false);
        return new FilterGroupViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FilterGroupViewHolder)holder).bind(
                getItems().get(position), position
        );
    }

    class FilterGroupViewHolder extends RecyclerView.ViewHolder {
        InfoBinding binding;

        public FilterGroupViewHolder(InfoBinding b) {
            super(b.getRoot());
            this.binding = b;
        }

        public void bind(FilterGroupViewModel model, int position) {
            binding.setInfo(model);
            // Each bind replaces the presenter, so a recycled holder reports the group and
            // position it currently shows.
            binding.setPresenter(() -> getListener().onItemSelected(model, position));
        }
    }
}
