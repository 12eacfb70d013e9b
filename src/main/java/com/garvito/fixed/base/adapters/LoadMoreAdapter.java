package com.garvito.fixed.base.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garvito.fixed.R;
import com.garvito.fixed.network.GarageSelectionListener;
import com.garvito.fixed.views.adapter.BaseListAdapter;

import java.util.List;

/**
 * RecyclerView adapter that shows a loading footer after its items.
 */
public abstract class LoadMoreAdapter<T> extends BaseListAdapter<T> {

    private boolean loadFailed;
    private boolean endReached;

    public LoadMoreAdapter(Context context, List<T> items, GarageSelectionListener listener) {
        super(context, items, listener);
    }

    /**
     * The loading box is hidden once loading failed or the end was reached.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder lHolder = (LoadingViewHolder) holder;
            lHolder.progressBar.setVisibility(loadFailed || endReached ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void addItems(List<T> section) {
        // Read before addAll, so the position passed on is where the new section starts and the
        // count is every row that appears, the footer too when these are the first items. For
        // example, 10 old items and 5 new give 10 and 5; 5 new items alone give 0 and 6.
        int lastSize = getItems().size();
        int lastCount = getItemCount();
        getItems().addAll(section);
        notifyItemRangeInserted(lastSize, getItemCount() - lastCount);
    }

    /**
     * Clears both flags so the footer spinner can show again.
     */
    public void reset() {
        this.loadFailed = false;
        this.endReached = false;
        notifyDataSetChanged();
    }

    protected abstract int getContentViewType(int position);

    /**
     * Must differ from every value getContentViewType returns, or content rows would be taken for
     * the footer.
     */
    private static final int VIEWTYPE_LOADING = 0xFFFF;

    private int getLastPosition() {
        return getItemCount() - 1;
    }

    /**
     * Only footer holders are built here. Subclasses must create holders for their own view types,
     * because any other type throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_LOADING) {
            View v = getInflater().inflate(R.layout.dialog_loading, parent, false);
            return new LoadingViewHolder(v);
        } else {
            throw new RuntimeException("LoadMoreRecyclerViewAdapter: ViewHolder = null");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position always belongs to the footer, so getContentViewType only sees
        // positions 0 to size - 1.
        if (position == getLastPosition()) {
            return VIEWTYPE_LOADING;
        } else {
            return getContentViewType(position);
        }
    }

    /**
     * Adds one slot for the footer, but only when items exist. For example, 10 items give 11, with
     * the footer at position 10. A null or empty list shows nothing, not even the footer.
     */
    @Override
    public int getItemCount() {
        if (getItems() != null && getItems().size() > 0) {
            return getItems().size() + 1;
        } else {
            return 0;
        }
    }

    /**
     * With no items, getLastPosition() is -1.
     */
    public void markEndReached() {
        this.endReached = true;
        notifyItemChanged(getLastPosition());
    }

    public void markLoadFailed() {
        this.loadFailed = true;
        notifyItemChanged(getLastPosition());
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loading);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
