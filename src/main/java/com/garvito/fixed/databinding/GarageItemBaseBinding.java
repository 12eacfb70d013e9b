package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvito.fixed.model.Garage;
import com.garvito.fixed.network.Refreshable;

/**
 * Base class used to represent a list item that displays a garage
 */
public abstract class GarageItemBaseBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView addressText;
    public final TextView distanceText;
    public final TextView nameText;
    protected View.OnClickListener clickListener;
    protected Garage item;
    protected com.garvito.fixed.network.Refreshable presenter;

    /**
     * The views arrive in the order icon, address, distance, name. Each subclass maps them from
     * its own bindings array.
     */
    protected GarageItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView icon, TextView addressText, TextView distanceText, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.nameText = nameText;
    }

    /**
     * Null is allowed. In DistanceItemBinding the icon click is then a no-op, because the field is
     * read at click time.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setItem(Garage item);

    public abstract void setPresenter(Refreshable presenter);
}
