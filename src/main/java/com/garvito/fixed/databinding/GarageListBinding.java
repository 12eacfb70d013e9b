package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.garvito.fixed.network.LifecycleCallbacks;

/**
 * Base for the garage list screen. The buttons, list and refresh view are fixed at construction,
 * and only the presenter varies.
 */
public abstract class GarageListBinding extends ViewDataBinding {
    public final Button filterButton;
    public final Button addButton;
    public final RecyclerView garageList;
    public final SwipeRefreshLayout swipeRefresh;
    protected LifecycleCallbacks mPresenter;

    protected GarageListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                Button filterButton, Button addButton, RecyclerView garageList, SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.filterButton = filterButton;
        this.addButton = addButton;
        this.garageList = garageList;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setPresenter(LifecycleCallbacks presenter);
}
