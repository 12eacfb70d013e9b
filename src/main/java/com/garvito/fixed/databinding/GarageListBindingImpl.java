/*
 * Binds the garage list layout, whose only variable is the presenter: three click targets, the
 * next-page button, the reload button and a floating button, share this object as their callback,
 * and onItemClick turns their positions into presenter calls. No view shows data from a variable,
 * so executeBindings does nothing but attach the listeners when the full-refresh bit 0x2 is set.
 * The presenter bit 0x1 reaches no view; a new presenter is simply picked up on the next click.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.garvito.fixed.R;
import com.garvito.fixed.click.PositionClickListener;
import com.garvito.fixed.network.LifecycleCallbacks;

public class GarageListBindingImpl extends GarageListBinding implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sw_refresh, 4);
        // The swipe refresh (slot 4) and the list (slot 5) are found by view id; slots 0 to 3 come
        // from binding tags.
        sViewsWithIds.put(R.id.rv_garage_list, 5);
    }

    private final CoordinatorLayout mboundView0;
    /**
     * The base class has no field for the floating button, so it is kept here to attach the zoom
     * listener.
     */
    private final FloatingActionButton fab;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    // general purpose dirty flag
    private long mDirtyFlags = -1L;

    public GarageListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: root, the two buttons, the floating button, the swipe refresh and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GarageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Local field count 0: nothing in this layout is observed for property changes.
        super(bindingComponent, root, 0
                , (Button) binds[2]
                , (Button) binds[1]
                , (RecyclerView) binds[5]
                , (SwipeRefreshLayout) binds[4]
        );
        this.reloadButton.setTag(null);
        this.nextPageButton.setTag(null);
        this.mboundView0 = (CoordinatorLayout) binds[0];
        this.mboundView0.setTag(null);
        this.fab = (FloatingActionButton) binds[3];
        this.fab.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback2 = new PositionClickListener(this, 2);
        // Positions: 1 is on the next-page button and calls onLoadNextPage, 2 is on the reload
        // button and calls reloadGarages, and 3 is on the floating button and calls zoomToGarages.
        mCallback1 = new PositionClickListener(this, 1);
        // Sets 0x2 so the first binding pass attaches all three listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Returns false since no observable object was registered.
        return false;
    }

    @Override
    public void setPresenter(LifecycleCallbacks presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 0x1 is outside the only mask (0x2) tested in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock so bits set while binding survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setPresenter alone dirtyFlags is 0x1, 0x1 & 0x2 is 0, and the pass
        // changes nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.reloadButton.setOnClickListener(mCallback2);
            this.nextPageButton.setOnClickListener(mCallback1);
            this.fab.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        LifecycleCallbacks presenter = mPresenter;

        // A null presenter drops the click; positions other than 1 to 3 fall through the switch
        // with no call.
        if (presenter != null) {
            switch (position) {
                case 1: {
                    presenter.onLoadNextPage();
                    break;
                }
                case 2: {
                    presenter.reloadGarages();
                    break;
                }
                case 3: {
                    presenter.zoomToGarages();
                    break;
                }
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while any bit is set, even 0x1, which executeBindings clears without using.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted; any other id returns false.
        if (6 == variableId) {
            setPresenter((LifecycleCallbacks) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x2, the one bit executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
