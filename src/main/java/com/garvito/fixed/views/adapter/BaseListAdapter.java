/*
 * Common base for the app's RecyclerView adapters. It holds the item list, a LayoutInflater made
 * from the given context, and the GarageSelectionListener that subclasses' view holders call on a
 * row tap. The list is stored by reference, so callers that hold it, such as FilterActivity
 * through getItems, change the same objects the rows show.
 */
package com.garvito.fixed.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.garvito.fixed.network.GarageSelectionListener;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<T> items;
    private LayoutInflater inflater;
    private GarageSelectionListener listener;

    public BaseListAdapter(Context context, List<T> items, GarageSelectionListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return (items != null) ? items.size() : 0;
    }

    public void addItems(List<T> newItems) {
        int initialPosition = items.size();
        // New items are appended to the shared list, and then the whole data set is refreshed.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public GarageSelectionListener getListener() {
        return listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }
}
