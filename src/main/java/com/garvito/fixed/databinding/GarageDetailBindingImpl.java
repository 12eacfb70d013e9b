/*
 * Binds the garage detail screen: a detail view model supplies a garage whose type, name, address,
 * mobile and brand are written into five text views, and two buttons call the presenter. The
 * detail and its garage are observed as local fields 1 and 0, so a property change on either sets
 * dirty bits and triggers a rebind just as a setter does. Dirty bits are 0x1 garage, 0x2 detail,
 * 0x4 presenter and 0x8 full refresh; executeBindings snapshots them and tests mask 0xb for the
 * texts and 0x8 for the listeners.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvito.fixed.R;
import com.garvito.fixed.click.PositionClickListener;
import com.garvito.fixed.model.Garage;
import com.garvito.fixed.network.FilterVisibilityListener;
import com.garvito.fixed.viewmodel.GarageDetailViewModel;

public class GarageDetailBindingImpl extends GarageDetailBinding implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_panel_1, 8);
        sViewsWithIds.put(R.id.ll_panel_2, 9);
        sViewsWithIds.put(R.id.ll_panel_3, 10);
        sViewsWithIds.put(R.id.ll_panel_4, 11);
        // Slots 8 to 12, the four content panels and the action panel, are found by view id, so
        // they have no binding tag to clear below; slots 0 to 7 come from tags.
        sViewsWithIds.put(R.id.ll_action_panel, 12);
    }

    private final CoordinatorLayout mboundView0;
    private final TextView garageNameText;
    private final TextView garageTypeText;
    private final TextView garageMobileText;
    private final TextView garageAddressText;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    // general purpose dirty flag
    private long mDirtyFlags = -1L;

    public GarageDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots cover the root, five text views, two buttons and the five id-mapped
        // panels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private GarageDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Local field count 2 reserves registration slot 0 for the garage and slot 1 for the
        // detail.
        super(bindingComponent, root, 2
                , (Button) binds[7]
                , (Button) binds[6]
                , (LinearLayout) binds[12]
                , (LinearLayout) binds[8]
                , (LinearLayout) binds[9]
                , (LinearLayout) binds[10]
                , (LinearLayout) binds[11]
                , (TextView) binds[1]
        );
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.mboundView0 = (CoordinatorLayout) binds[0];
        this.mboundView0.setTag(null);
        this.garageNameText = (TextView) binds[2];
        this.garageNameText.setTag(null);
        this.garageTypeText = (TextView) binds[3];
        this.garageTypeText.setTag(null);
        this.garageMobileText = (TextView) binds[4];
        this.garageMobileText.setTag(null);
        this.garageAddressText = (TextView) binds[5];
        this.garageAddressText.setTag(null);
        this.brandNameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        // mCallback2 (position 2) goes on the left button and calls onDirectionsClick. mCallback1
        // (position 1) goes on the right button and calls onCallClick.
        mCallback1 = new PositionClickListener(this, 1);
        // Full refresh for the first pass: attaches both listeners and writes all five texts, with
        // null values when no detail is set yet.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // The local field id tells which observed object changed, 0 the garage and 1 the detail;
        // any other id returns false.
        switch (localFieldId) {
            case 0: {
                return onGarageChanged((Garage) obj
                        , fieldId);
            }
            case 1: {
                return onDetailChanged((GarageDetailViewModel) obj
                        , fieldId);
            }
        }
        return false;
    }

    private boolean onGarageChanged(Garage garage, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true so a rebind follows; any other field id is
        // ignored.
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

    private boolean onDetailChanged(GarageDetailViewModel detail, int fieldId) {
        // As for the garage, only field id 0 counts, here setting the detail bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    public void setPresenter(FilterVisibilityListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 0x4 is in neither mask; the presenter is read at click time, so replacing it
            // changes no view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setDetail(GarageDetailViewModel detail) {
        // Registering before storing moves observation from any previous detail to this one.
        updateRegistration(1, detail);
        this.mDetail = detail;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/expression variables
        GarageDetailViewModel detail = mDetail;
        Garage detailGarage = null;
        java.lang.String detailGarageGetGarageTypeName = null;
        java.lang.String detailGarageGetGarageName = null;
        java.lang.String detailGarageGetGarageAddress = null;
        java.lang.String detailGarageGetGarageMobile = null;
        java.lang.String detailGarageGetBrandName = null;

        // 0xb covers garage (0x1), detail (0x2) and full refresh (0x8). Example: a garage property
        // change sets 0x1; 0x1 & 0xb is nonzero so the texts are rebuilt, while 0x1 & 0x8 is zero
        // and the listeners stay as they are.
        if ((dirtyFlags & 0xbL) != 0) {


            if (detail != null) {
                // read detail.garage
                detailGarage = detail.getGarage();
            }

            // Re-registers slot 0 on each pass through this block, so a garage swapped inside the
            // detail is observed from now on; when the detail or its garage is null, null is
            // registered and the old garage stops being observed.
            updateRegistration(0, detailGarage);


            // A null detail or garage leaves all five strings null, and those nulls are still
            // passed to the text views below.
            if (detailGarage != null) {
                detailGarageGetGarageTypeName = detailGarage.getGarageTypeName();
                detailGarageGetGarageName = detailGarage.getGarageName();
                detailGarageGetGarageAddress = detailGarage.getGarageAddress();
                detailGarageGetGarageMobile = detailGarage.getGarageMobile();
                detailGarageGetBrandName = detailGarage.getBrandName();
            }
        }
        // The callbacks are final objects, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.leftButton.setOnClickListener(mCallback2);
            this.rightButton.setOnClickListener(mCallback1);
        }
        // Uses the same mask as the read block above, so texts are written exactly when their
        // values were recomputed.
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.garageAddressText, detailGarageGetGarageAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.garageMobileText, detailGarageGetGarageMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.garageNameText, detailGarageGetGarageName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.garageTypeText, detailGarageGetGarageTypeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.brandNameText, detailGarageGetBrandName);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        FilterVisibilityListener presenter = mPresenter;

        // A null presenter drops the click; position 1 comes from the right button and 2 from the
        // left.
        if (presenter != null) {
            switch (position) {
                case 1: {
                    presenter.onCallClick();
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
            // True while any bit is set, including bits set by the field-change callbacks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 goes to setPresenter and 3 to setDetail; any other id returns false.
        boolean variableSet = true;
        if (6 == variableId) {
            setPresenter((FilterVisibilityListener) variable);
        } else if (3 == variableId) {
            setDetail((GarageDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks, so overwriting any pending bits with it loses no update.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
