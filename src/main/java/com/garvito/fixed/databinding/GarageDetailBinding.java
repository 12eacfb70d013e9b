/*
 * Declares the garage detail layout's views, a brand name text, left and right buttons, an action
 * panel and four content panels, along with a presenter and a detail view model. The constructor
 * stores the views, and a subclass supplies the two setters, turning the detail into text and the
 * presenter into click handling.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvito.fixed.network.FilterVisibilityListener;
import com.garvito.fixed.viewmodel.GarageDetailViewModel;

public abstract class GarageDetailBinding extends ViewDataBinding {
    public final TextView brandNameText;
    public final Button leftButton;
    public final Button rightButton;
    public final LinearLayout actionPanel;
    public final LinearLayout panel1;
    public final LinearLayout panel2;
    public final LinearLayout panel3;
    public final LinearLayout panel4;
    protected FilterVisibilityListener mPresenter;
    /**
     * The subclass reads the garage from this on each binding pass; it is replaced through
     * setDetail.
     */
    protected GarageDetailViewModel mDetail;

    protected GarageDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button leftButton, Button rightButton, LinearLayout actionPanel, LinearLayout panel1, LinearLayout panel2, LinearLayout panel3, LinearLayout panel4, TextView brandNameText) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.actionPanel = actionPanel;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.panel3 = panel3;
        this.panel4 = panel4;
        this.brandNameText = brandNameText;
    }

    public abstract void setPresenter(FilterVisibilityListener presenter);

    public abstract void setDetail(GarageDetailViewModel detail);
}
