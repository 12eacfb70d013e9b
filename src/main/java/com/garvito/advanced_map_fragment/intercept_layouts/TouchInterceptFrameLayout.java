/*
 * Lets a GestureDetector observe the touches that reach this layout without changing how they are
 * handled. Events are fed to the detector both on the intercept path, which sees events headed for
 * children, and in onTouchEvent, which runs when the layout handles an event itself. The return
 * values always come from FrameLayout, so the detector's answer never decides consumption.
 */
package com.garvito.advanced_map_fragment.intercept_layouts;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Passes every touch event to the gesture detector without consuming it.
 */

public class TouchInterceptFrameLayout extends FrameLayout {

    /**
     * Optional; while null, events pass through without being observed.
     */
    private GestureDetector gestureDetector;

    public TouchInterceptFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TouchInterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs before children receive the event, so the detector also sees gestures that a child
     * later consumes.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * May be set or replaced at any time; the next event goes to the new detector.
     */
    public void setDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
