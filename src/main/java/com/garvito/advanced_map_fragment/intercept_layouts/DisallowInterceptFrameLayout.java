/*
 * Makes a FrameLayout that, once set to do so, asks its parent on every dispatched touch event not
 * to intercept, so the gesture stays with this layout's children.
 */
package com.garvito.advanced_map_fragment.intercept_layouts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class DisallowInterceptFrameLayout extends FrameLayout {
    private boolean disallowIntercept = false;

    public DisallowInterceptFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the true case sends a request, so while the flag is false the parent's usual
        // interception is left as it is.
        if (disallowIntercept) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDisallowParentIntercept(boolean disallow) {
        this.disallowIntercept = disallow;
    }
}
