/*
 * Declares the garage list layout's views, a reload button, a next-page button, the garage list
 * and its swipe refresh container, together with a presenter variable. The constructor only stores
 * the views; a subclass implements setPresenter and connects the buttons to it.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.garvito.fixed.network.LifecycleCallbacks;

public abstract class GarageListBinding extends ViewDataBinding {
    public final Button reloadButton;
    public final Button nextPageButton;
    public final RecyclerView garageList;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * The subclass reads this when one of its buttons is clicked.
     */
    protected LifecycleCallbacks mPresenter;

    protected GarageListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                Button reloadButton, Button nextPageButton, RecyclerView garageList, SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.reloadButton = reloadButton;
        this.nextPageButton = nextPageButton;
        this.garageList = garageList;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setPresenter(LifecycleCallbacks presenter);
}
