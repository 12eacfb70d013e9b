/*
 * Declares a row layout holding a direction icon, a repair icon and a garage name text, with a
 * presenter and a garage as bindable variables. The constructor stores the three views, and a
 * subclass implements the two setters.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvito.fixed.model.Garage;
import com.garvito.fixed.network.SelectionListener;

public abstract class RepairItemBinding extends ViewDataBinding {
    public final ImageView directionIcon;
    public final ImageView repairIcon;
    public final TextView garageNameText;
    protected SelectionListener mPresenter;
    /**
     * The subclass observes this garage, so changes to its properties can rebind the row.
     */
    protected Garage mGarage;

    protected RepairItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                ImageView directionIcon, ImageView repairIcon, TextView garageNameText) {
        super(bindingComponent, root, localFieldCount);
        this.directionIcon = directionIcon;
        this.repairIcon = repairIcon;
        this.garageNameText = garageNameText;
    }

    public abstract void setPresenter(SelectionListener presenter);

    public abstract void setGarage(Garage garage);
}
