/*
 * Binds one garage row: the garage's name goes into a text view, a click anywhere on the row asks
 * the presenter for details, and a click on the direction icon asks it for directions. The garage
 * is observed as local field 0, so both setGarage and a property change on the garage set bit 0x1
 * and lead to a rebind. Dirty bits are 0x1 garage, 0x2 presenter and 0x4 full refresh;
 * executeBindings rewrites the name under mask 0x5 and attaches listeners under 0x4.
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
import com.garvito.fixed.click.PositionClickListener;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.network.SelectionListener;

public class RepairItemBindingImpl extends RepairItemBinding implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // repairIcon is found by id at slot 3, so it has no binding tag to clear and gets no
        // listener.
        sViewsWithIds.put(R.id.iv_repair, 3);
    }

    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    // general purpose dirty flag
    private long mDirtyFlags = -1L;

    public RepairItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the row root, the name text, the direction icon and the id-found repair
        // icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RepairItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Local field count 1 gives the garage registration slot 0.
        super(bindingComponent, root, 1
                , (ImageView) binds[2]
                , (ImageView) binds[3]
                , (TextView) binds[1]
        );
        this.directionIcon.setTag(null);
        this.mboundView0 = (LinearLayout) binds[0];
        this.mboundView0.setTag(null);
        this.garageNameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
        // Position 1 is on the whole row and calls onDetailClick. Position 2 is on the direction
        // icon and calls onDirectionsClick.
        mCallback1 = new PositionClickListener(this, 2);
        // Sets 0x4 so the first pass attaches both listeners and writes the name, null if no
        // garage is set yet.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only slot 0 exists, so any other local field id returns false.
        switch (localFieldId) {
            case 0: {
                return onGarageChanged((Garage) obj
                        , fieldId);
            }
        }
        return false;
    }

    private boolean onGarageChanged(Garage garage, int fieldId) {
        // Field id 0 sets 0x1 and returns true so a rebind follows; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    public void setPresenter(SelectionListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // 0x2 is in neither mask; the presenter is read at click time, so no view needs
            // updating.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setGarage(Garage garage) {
        // Registering before storing moves observation to the new garage; passing null stops
        // observing the previous one.
        updateRegistration(0, garage);
        this.mGarage = garage;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock so a garage change arriving mid-pass keeps its bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        // field/expression variables
        Garage garage = mGarage;
        java.lang.String garageGarageName = null;

        // 0x5 covers garage (0x1) and full refresh (0x4). Example: setPresenter alone leaves 0x2,
        // and since 0x2 & 0x5 and 0x2 & 0x4 are both 0 the pass touches nothing.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null garage leaves the name null, and that null is still passed to setText below.
            if (garage != null) {
                // read garage.garageName
                garageGarageName = garage.getGarageName();
            }
        }
        // The whole row and the direction icon each get their listener only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.directionIcon.setOnClickListener(mCallback1);
            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.garageNameText, garageGarageName);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        SelectionListener presenter = mPresenter;

        // A null presenter drops the click; positions outside 1 and 2 make no call.
        if (presenter != null) {
            switch (position) {
                case 1: {
                    presenter.onDetailClick();
                    break;
                }
                case 2: {
                    presenter.onDirectionsClick();
                    break;
                }
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit remains, such as one set by a garage change not yet bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 goes to setPresenter and 5 to setGarage; other ids return false.
        if (6 == variableId) {
            setPresenter((SelectionListener) variable);
        } else if (5 == variableId) {
            setGarage((Garage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is in both masks, so assigning it alone still refreshes everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
