/*
 * Binds a FilterGroupViewModel to a clickable row with a title, a value text and a hint for that
 * value, and forwards row taps to the presenter. The view model is observed in local slot 0 and
 * its summary-label ObservableField in slot 1. Their changes, like the setters, set bits in
 * dirtyFlags under the lock and request a rebind. executeBindings takes and clears the bits. It
 * refreshes the title and hint when the view model changes, and the value text when either the
 * view model or its label changes.
 */
package com.garvito.fixed.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import com.garvito.fixed.network.Refreshable;

/**
 * Binds the name, hint and observable text of a filter group to a clickable row.
 */
public class DetailItemBinding extends InfoBinding implements com.garvito.fixed.click.PositionClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.view.View.OnClickListener clickListener;
    // dirty bits: 1 info, 2 info text, 4 presenter, 8 everything
    private long dirtyFlags = -1;

    /**
     * Slot 1 callback. fieldId 0 means the label value changed, and bit 2 re-reads it without
     * touching the title or hint.
     */
    private boolean onChangeObservableText(ObservableField<java.lang.String> observableText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 callback for the view model as a whole; any other property id is ignored.
     */
    private boolean onChangeItem(com.garvito.fixed.viewmodel.FilterGroupViewModel info, int fieldId) {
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
        com.garvito.fixed.network.Refreshable presenter = this.presenter;
        if (presenter != null) {
            presenter.onRowClick();
        }
    }

    public DetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 holds the row container, 1 the title text and 2 the value text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        container.setTag(null);
        titleText.setTag(null);
        valueText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.garvito.fixed.click.PositionClickListener(this, 1);
        // Bit 8 makes the first binding pass set every view and attach the listener.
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
        if (8 == variableId) {
            setInfo((com.garvito.fixed.viewmodel.FilterGroupViewModel) variable);
        } else if (6 == variableId) {
            setPresenter((Refreshable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model and slot 1 its label field, the reverse of the check-item
        // binding's layout.
        switch (localFieldId) {
            case 1:
                return onChangeObservableText((ObservableField<String>) object, fieldId);
            case 0:
                return onChangeItem((com.garvito.fixed.viewmodel.FilterGroupViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setInfo(com.garvito.fixed.viewmodel.FilterGroupViewModel info) {
        // Registers in slot 0 so that the view model's own change notifications reach
        // onChangeItem.
        this.updateRegistration(0, info);
        this.info = info;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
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
        com.garvito.fixed.viewmodel.FilterGroupViewModel info = this.info;
        // field name
        java.lang.String infoName = null;
        // field hint
        java.lang.String infoHint = null;
        ObservableField<java.lang.String> observableText = null;
        // field text.get()
        java.lang.String observableTextValue = null;
        // 0xb covers bits 1, 2 and 8. The label field is fetched again on each pass so that slot 1
        // follows the current view model's field.
        if ((dirtyFlags & 0xbL) != 0) {
            if (info != null) {
                // info.text
                observableText = info.getSummaryLabel();
            }
            // A null field unregisters slot 1, so the previous model's label no longer triggers
            // rebinds.
            updateRegistration(1, observableText);
            if (observableText != null) {
                observableTextValue = observableText.get();
            }
        }
        // Mask 9 (model and full refresh) leaves out bit 2, so a label change alone does not
        // re-read the title and hint.
        if ((dirtyFlags & 9L) != 0) {
            if (info != null) {
                // info.name
                infoName = info.getTitle();
                // info.hint
                infoHint = info.getDefaultLabel();
            }
        }
        if ((dirtyFlags & 8L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, infoName);
            // The hint is a default label that the TextView shows while valueText is empty, for
            // example when the label field is null or holds null.
            this.valueText.setHint(infoHint);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.valueText, observableTextValue);
        }
    }
}
