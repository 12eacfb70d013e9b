/*
 * Binds the filter panel layout: each setter stores its variable, sets a dirty bit and requests a
 * rebind, and executeBindings later reads and clears the bits so it updates only the affected
 * views. Visibility drives the panel, the title becomes the confirm button's text, and both
 * buttons carry position-tagged listeners that route into onItemClick, which calls the presenter.
 * Dirty bits are 0x1 presenter, 0x2 visibility, 0x4 title and 0x8 full refresh from invalidateAll.
 * Every mask tested in executeBindings includes 0x8, so a full refresh updates every view.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garvito.fixed.R;
import com.garvito.fixed.click.PositionClickListener;
import com.garvito.fixed.network.LoadListener;

public class FilterPanelBindingImpl extends FilterPanelBinding implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 4 of the bindings array, the filter list, is located by view id; slots 0 to 3 come
        // from the layout's binding tags.
        sViewsWithIds.put(R.id.rv_filter_list, 4);
    }

    private final CoordinatorLayout mboundView0;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    // general purpose dirty flag
    private long mDirtyFlags = -1L;

    public FilterPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills a five-slot array of views, which the private
        // constructor unpacks into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FilterPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] binds) {
        super(bindingComponent, root, 0
                , (Button) binds[3]
                , (Button) binds[2]
                , (LinearLayout) binds[1]
                , (RecyclerView) binds[4]
        );
        // Clearing the tags drops the binding markers that mapBindings used to find these views;
        // the filter list was found by id, so it is not cleared here.
        this.confirmButton.setTag(null);
        this.clearButton.setTag(null);
        this.panel.setTag(null);
        this.mboundView0 = (CoordinatorLayout) binds[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 1);
        // mCallback2 carries position 1 and goes on the clear button, which calls onClearClick.
        // mCallback1 carries position 2 and goes on the confirm button, which calls onConfirmClick.
        mCallback1 = new PositionClickListener(this, 2);
        // Marks a full refresh so the first binding pass sets visibility, text and both click
        // listeners.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // The local field count passed up is 0, so no observable object is registered and
        // returning false requests no rebind.
        return false;
    }

    @Override
    public void setPresenter(LoadListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 0x1 appears in none of the masks in executeBindings; the presenter is read only
            // when a click arrives, so a new one takes effect on the next click without touching
            // any view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setVisibility(Integer visibility) {
        this.mVisibility = visibility;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/expression variables
        Integer visibility = mVisibility;
        String title = mTitle;
        // 0xa covers visibility (0x2) and full refresh (0x8). Example: after setVisibility alone
        // dirtyFlags is 0x2, so this block runs while the 0xc and 0x8 blocks are skipped.
        if ((dirtyFlags & 0xaL) != 0) {
            // A null visibility is unboxed to 0, which is View.VISIBLE, so it shows the panel.
            this.panel.setVisibility(ViewDataBinding.safeUnbox(visibility));
        }
        // 0xc covers title (0x4) and full refresh (0x8); the title is written to the confirm
        // button, not to a separate label.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, title);
        }
        // Listeners are attached only on a full refresh, since the two callback objects are final
        // and never replaced.
        if ((dirtyFlags & 0x8L) != 0) {
            this.confirmButton.setOnClickListener(mCallback1);
            this.clearButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        LoadListener presenter = mPresenter;

        // With no presenter set the click is dropped; a position other than 1 or 2 makes no call
        // either.
        if (presenter != null) {
            switch (position) {
                case 1: {
                    presenter.onClearClick();
                    break;
                }
                case 2: {
                    presenter.onConfirmClick();
                    break;
                }
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the one left by invalidateAll in the constructor, counts as
            // pending until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 6, 2 and 1 go to the matching setters; any other id returns false, and a value of
        // the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (6 == variableId) {
            setPresenter((LoadListener) variable);
        } else if (2 == variableId) {
            setVisibility((Integer) variable);
        } else if (1 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone is enough because every mask in executeBindings
            // contains it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
