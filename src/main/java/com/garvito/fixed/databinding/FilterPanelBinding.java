/*
 * Declares the view handles and bindable variables of the filter panel layout: a confirm button, a
 * clear button, the panel container and a filter list, plus a presenter, a visibility value and a
 * title. The constructor only stores the views it is handed, and a subclass implements the three
 * setters and decides how each variable reaches the views.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garvito.fixed.network.LoadListener;

public abstract class FilterPanelBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final Button clearButton;
    public final LinearLayout panel;
    public final RecyclerView filterList;
    /**
     * Subclasses write these through the abstract setters and read them when binding or handling
     * clicks.
     */
    protected LoadListener mPresenter;
    protected Integer mVisibility;
    protected String mTitle;

    protected FilterPanelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                 Button confirmButton, Button clearButton, LinearLayout panel, RecyclerView filterList) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.clearButton = clearButton;
        this.panel = panel;
        this.filterList = filterList;
    }

    public abstract void setPresenter(LoadListener presenter);

    public abstract void setVisibility(Integer visibility);

    public abstract void setTitle(String title);
}
