/*
 * Watches RecyclerView scrolling and calls the load-more listener when the user scrolls down near
 * the end of the list. The loading flag and the last seen item count act together: a request is
 * sent only while not loading, and loading ends when the item count grows past previousTotal.
 * reset returns both to their initial state, for example when the list is refilled.
 */
package com.garvito.fixed.base.adapters;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Number of items from the end that triggers the next load.
     */
    private int visibleThreshold = 5;
    private int previousTotal = 0;
    /**
     * Starts as true, so no request is sent until the first items arrive and raise the count.
     */
    private boolean loading = true;

    private int currentPage = 1;

    private RecyclerView.LayoutManager layoutManager;
    private LoadMoreAdapter.OnLoadMoreListener listener;

    public EndlessScrollListener(RecyclerView recyclerView, LoadMoreAdapter.OnLoadMoreListener listener) {
        // The layout manager is read once here, so it must already be set on the RecyclerView
        // before this listener is built.
        this.layoutManager = recyclerView.getLayoutManager();
        this.listener = listener;
    }

    /**
     * Returns the largest entry, since a staggered grid reports one last position per span; an
     * empty array gives 0.
     */
    public int findMax(int[] lastPositions) {
        int max = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                max = lastPositions[i];
            } else if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    public void reset() {
        previousTotal = 0;
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null lets the manager allocate the array itself.
            lastVisibleItem = findMax(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions((int[]) null));
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            // For any other kind of layout manager the last visible item stays 0.
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // A shrinking list lowers the baseline; an emptied list goes back to waiting for items, as
        // on start.
        if (totalItemCount < previousTotal) {
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // Growth in the item count means the pending load has arrived.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }


        // Requires downward scrolling. For example, with 20 items and the last visible at position
        // 16, 16 + 5 = 21 exceeds 20 and triggers a load; at position 15, 20 does not.
        if (!loading && dy > 0 && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            listener.onLoadMore();
            // Setting this blocks further requests until the count grows again.
            loading = true;
        }
    }
}
