/*
 * Binds a Garage to a row showing its name, address and distance, and routes taps: the whole row
 * goes to the presenter and the icon goes to a separately supplied click listener. Both taps pass
 * through PositionClickListener instances built with positions 1 and 2, which onItemClick tells
 * apart. The garage is watched in slot 0. Its changes and setItem set bit 1, and executeBindings
 * rewrites all three texts when bit 1 or the full-refresh bit 8 is set.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvito.fixed.R;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.network.Refreshable;

/**
 * Represent a list item that displays name and distance of a garage
 */

public class DistanceItemBinding extends GarageItemBaseBinding implements com.garvito.fixed.click.PositionClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout clickableLayout;
    /**
     * Both listeners are created once in the constructor and are attached to their views only on a
     * full refresh.
     */
    private final View.OnClickListener iconClickListener;
    private final View.OnClickListener rowClickListener;
    // dirty bits: 1 item, 2 click listener, 4 presenter, 8 everything
    private long dirtyFlags = -1;

    private boolean onChangeItem(Garage item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Position 1 comes from the row listener and position 2 from the icon listener, matching
        // the values passed when they were built. Any other position is ignored.
        switch (position) {
            case 1:
                Refreshable p = this.presenter;
                if (p != null) {
                    p.onRowClick();
                }
                break;
            case 2:
                // Read at tap time, so a listener set later through setClickListener takes effect
                // without a rebind.
                View.OnClickListener clickListener = this.clickListener;
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;
        }
    }

    public DistanceItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots, matching the indexes read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DistanceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indexes are 4 icon, 2 address, 3 distance and 1 name. Index 0 is the clickable row
        // layout.
        super(bindingComponent, root, 1
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        this.icon.setTag(null);
        this.clickableLayout = (RelativeLayout) bindings[0];
        this.clickableLayout.setTag(null);
        this.addressText.setTag(null);
        this.distanceText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        this.rowClickListener = new com.garvito.fixed.click.PositionClickListener(this, 1);
        this.iconClickListener = new com.garvito.fixed.click.PositionClickListener(this, 2);
        // Bit 8 forces the first pass to attach both listeners and fill the texts.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 4, 5 and 6 map to the click listener, the garage and the presenter. Any other id
        // returns false.
        if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (5 == variableId) {
            setItem((Garage) variable);
        } else if (6 == variableId) {
            setPresenter((Refreshable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((Garage) object, fieldId);
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // executeBindings reads neither bit 2 nor bit 4; the listener and the presenter are read
        // at tap time in onItemClick.
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setItem(Garage item) {
        // Slot 0 follows the new garage so that its change notifications set bit 1 through
        // onChangeItem.
        this.updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setPresenter(Refreshable presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemHasDistance = false;
        com.garvito.fixed.model.Garage item = this.item;
        // double item.distance
        java.lang.Double itemDistance = null;
        // field name
        java.lang.String itemName = null;
        // field address
        java.lang.String itemAddress = null;
        // String.format("%.2f Km", item.distance)
        java.lang.String stringFormatDistanceKm = null;
        // item.distance > 0 ? String.format("%.2f Km", item.distance) : distanceText.getResources().getString(R.string.no_distance)
        java.lang.String distanceValue = null;
        // Mask 9 covers the item bit and the full-refresh bit.
        if ((dirtyFlags & 9L) != 0) {
            if (item != null) {
                // item.name
                itemName = item.getGarageName();
                // item.address
                itemAddress = item.getGarageAddress();
                // item.distance
                itemDistance = item.getDistance();
            }
            // item.distance > 0
            itemHasDistance = safeUnbox(itemDistance) > 0.0;
            if ((dirtyFlags & 9L) != 0) {
                if (itemHasDistance) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Only positive distances are formatted. For example, 3.456 gives "3.46 Km", rounded
            // to two decimals by String.format in the default locale. Null (unboxed to 0.0), zero
            // or negative values use the no_distance string resource instead.
            if (itemHasDistance) {
                // String.format("%.2f Km", item.distance)
                stringFormatDistanceKm = java.lang.String.format("%.2f Km", itemDistance);
            }
        }
        // item.distance > 0 ? String.format("%.2f Km", item.distance) : distanceText.getResources().getString(R.string.no_distance)
        distanceValue = ((dirtyFlags & 9L) != 0) ? (itemHasDistance ? stringFormatDistanceKm : this.distanceText.getResources().getString(R.string.no_distance)) : null;
        // Listeners are attached only on a full refresh (bit 8), not when the garage changes.
        if ((dirtyFlags & 8L) != 0) {
            this.icon.setOnClickListener(iconClickListener);
            this.clickableLayout.setOnClickListener(rowClickListener);
        }
        // With a null item, the name and address are cleared and the distance shows the
        // no_distance text.
        if ((dirtyFlags & 9L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, itemAddress);
            TextViewBindingAdapter.setText(this.distanceText, distanceValue);
            TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }
}
