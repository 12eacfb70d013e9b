/*
 * Shared base for bindings whose row shows a check icon and a title for a FilterOption. It holds
 * those two views plus the item and presenter that subclasses store in their setters.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvito.fixed.network.Refreshable;
import com.garvito.fixed.viewmodel.FilterOption;

public abstract class ItemBaseBinding extends ViewDataBinding {

    public final ImageView checkIcon;
    public final TextView title;
    protected FilterOption item;
    protected Refreshable presenter;

    protected ItemBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView checkIcon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIcon = checkIcon;
        this.title = title;
    }

    public abstract void setPresenter(Refreshable presenter);

    public abstract void setItem(FilterOption item);

    /**
     * Returns the last item stored by setItem, or null before any call.
     */
    public FilterOption getItem() {
        return item;
    }
}
