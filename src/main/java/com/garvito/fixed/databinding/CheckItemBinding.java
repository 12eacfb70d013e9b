/*
 * Binds a FilterOption to a row showing a check icon and a title, and forwards taps on the row to
 * the presenter. Setters and observable change callbacks set bits in dirtyFlags under the object
 * lock and then request a rebind. executeBindings later takes and clears those bits in one step,
 * and refreshes only the views whose bits were set. The item is watched in local slot 1 and its
 * checked ObservableField in slot 0; the slot 0 registration moves to the current item's field
 * each time the icon is recomputed.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvito.fixed.R;
import com.garvito.fixed.network.Refreshable;
import com.garvito.fixed.viewmodel.FilterOption;

/**
 * Represent a list item with check (or uncheck) status and a name
 */

public class CheckItemBinding extends ItemBaseBinding implements com.garvito.fixed.click.PositionClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The row layout from bindings[0]; taps on it reach onItemClick through clickListener.
     */
    private final RelativeLayout clickableLayout;
    private final View.OnClickListener clickListener;
    // dirty bits: 1 checked, 2 item, 4 presenter, 8 item title, 16 everything
    private long dirtyFlags = -1;

    /**
     * Slot 0 callback. fieldId 0 means the whole observable changed, so bit 1 forces the icon to
     * be recomputed. Any other id returns false, which tells the framework that nothing needs
     * rebinding.
     */
    private boolean onChangeObservableChecked(ObservableField<Boolean> observableChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 marks the whole item dirty (bit 2, icon and title). fieldId 10 sets only bit 8,
     * which the 0x1a mask in executeBindings covers but 0x13 does not, so only the title is
     * refreshed.
     */
    private boolean onChangeItem(FilterOption item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        if (fieldId == 10) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Read once into a local so that the null check and the call use the same reference. With
        // no presenter the tap does nothing.
        com.garvito.fixed.network.Refreshable presenter = this.presenter;
        if (presenter != null) {
            presenter.onRowClick();
        }
    }

    public CheckItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 3-slot array: index 0 holds the row layout, 1 the title and 2 the
        // check icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2,
                (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        checkIcon.setTag(null);
        clickableLayout = (RelativeLayout) bindings[0];
        clickableLayout.setTag(null);
        title.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.garvito.fixed.click.PositionClickListener(this, 1);
        // Replaces the -1 initial value with bit 16, so the first pass refreshes every view and
        // attaches the click listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask of executeBindings, so a full invalidation reruns all three
            // view updates.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending until executeBindings clears them.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 is the item and id 6 the presenter. Any other id is rejected by returning false.
        if (9 == variableId) {
            setItem((FilterOption) variable);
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
                return onChangeObservableChecked((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeItem((FilterOption) object, fieldId);
        }
        return false;
    }

    @Override
    public void setItem(FilterOption item) {
        // Moves the slot 1 listener from the old item to the new one before storing it, so later
        // changes on the old item no longer reach this binding.
        this.updateRegistration(1, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(9);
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
        // boolean checked
        boolean observableCheckedGet = false;
        // android.graphics.drawable.Drawable checkIcon
        android.graphics.drawable.Drawable checkDrawable = null;
        com.garvito.fixed.viewmodel.FilterOption item = this.item;
        // field title
        java.lang.String itemTitle = null;
        // field observable|checked
        ObservableField<Boolean> observableChecked = null;
        // 0x1b covers bits 1, 2, 8 and 16. The inner blocks then narrow it: 0x13 (checked, item,
        // all) for the icon and 0x1a (item, title, all) for the title. For example, a title-only
        // change (bit 8) skips the icon lookup.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                if (item != null) {
                    // item.observableChecked
                    observableChecked = item.getCheckedState();
                }
                // Called even when observableChecked is null, which drops the listener on the
                // previous item's field.
                updateRegistration(0, observableChecked);
                // safeUnbox turns a null Boolean into false, so a missing item, field or value
                // shows the unchecked icon.
                if (observableChecked != null) {
                    // item.observableChecked.get()
                    observableCheckedGet = safeUnbox(observableChecked.get());
                }
                if ((dirtyFlags & 0x13L) != 0) {
                    if (observableCheckedGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if (observableCheckedGet) {
                    // android.graphics.drawable.Drawable checkIcon
                    checkDrawable = getDrawableFromResource(checkIcon, R.drawable.ic_checked);
                } else {
                    // android.graphics.drawable.Drawable checkIcon
                    checkDrawable = getDrawableFromResource(checkIcon, R.drawable.ic_unchecked);
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (item != null) {
                    // item.title
                    itemTitle = item.getName();
                }
            }
        }
        // Uses the same 0x13 mask as the icon computation, so checkDrawable is applied only when
        // it was computed.
        if ((dirtyFlags & 0x13L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.checkIcon, checkDrawable);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only bit 16 attaches the listener, so it is set once per full invalidation, not on
            // every item change.
            this.clickableLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // itemTitle stays null when item is null, which clears the text.
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
}
