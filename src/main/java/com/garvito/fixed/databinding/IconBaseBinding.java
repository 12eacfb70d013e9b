package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base class used to represent a list item that displays a name and two icons
 */
public abstract class IconBaseBinding extends ViewDataBinding {
    public final ImageView directionIcon;
    public final ImageView repairIcon;
    public final TextView nameText;

    /**
     * The views come in the order direction icon, repair icon, name. They are assigned once here and
     * never replaced.
     */
    protected IconBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView directionIcon, ImageView repairIcon, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.directionIcon = directionIcon;
        this.repairIcon = repairIcon;
        this.nameText = nameText;
    }
}
