/*
 * Stand-in for the data binding runtime's DataBinderMapper (the runtime is not served): maps a
 * layout id and its inflated views to the binding class the app generated for it.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);
}
