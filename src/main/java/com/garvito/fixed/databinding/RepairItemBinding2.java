/*
 * Maps a layout with a repair icon, a garage name and a direction icon into the views of
 * IconBaseBinding, under a LinearLayout root. The views are found by id through sViewsWithIds, and
 * the binding declares no variables. dirtyFlags is set and cleared like in the other bindings, but
 * executeBindings only takes and clears the bits, so no view content is set here.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvito.fixed.R;
import com.garvito.fixed.model.Garage;

/**
 * Represent a list item with a repair icon, a garage name and a direction icon.
 */
public class RepairItemBinding2 extends IconBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the array filled by mapBindings; slot 0 stays for the root
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_repair, 1);
        sViewsWithIds.put(R.id.tv_garage_name, 2);
        sViewsWithIds.put(R.id.iv_direction, 3);
    }

    private final LinearLayout rootLayout;
    // dirty bits: 1 item, 2 everything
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

    public RepairItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RepairItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // iv_direction (index 3) is passed as directionIcon and iv_repair (index 1) as repairIcon.
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh and keeps hasPendingBindings true until executeBindings
            // runs.
            dirtyFlags = 2L;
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
        // The layout declares no variables.
        return false;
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
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the flags is still needed so that hasPendingBindings returns false after a
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
