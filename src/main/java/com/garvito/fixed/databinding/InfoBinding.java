/*
 * Declares a layout with a container, a title text and a value text, plus a presenter and a filter
 * group view model as bindable variables. The constructor stores the three views, and the two
 * abstract setters leave it to a subclass to decide how presenter and info reach those views.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvito.fixed.network.Refreshable;
import com.garvito.fixed.viewmodel.FilterGroupViewModel;

public abstract class InfoBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final TextView titleText;
    public final TextView valueText;
    protected Refreshable presenter;
    protected FilterGroupViewModel info;

    protected InfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RelativeLayout container, TextView titleText, TextView valueText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    public abstract void setPresenter(Refreshable presenter);

    public abstract void setInfo(FilterGroupViewModel info);
}
