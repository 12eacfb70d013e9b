/*
 * Draws a horizontal divider under each RecyclerView item and reserves room for it. getItemOffsets
 * adds the divider's intrinsic height below every item, and onDraw then paints the drawable inside
 * that space, at the bottom of each child's decorated bounds. When no drawable is available, no
 * space is reserved and nothing is drawn.
 */
package com.garvito.fixed.base.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvito.fixed.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private final Rect bounds = new Rect();

    public DividerItemDecoration(Context context) {
        divider = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.divider_line);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }

        canvas.save();
        final int left;
        final int right;
        // With padding clipping on, dividers span only the padded content area and are clipped to
        // it, so they never draw into the padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // Stops one child short, so the last visible child gets no divider even though space is
        // still reserved below it.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation makes the divider follow a child while it is animating.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The divider fills the bottom of the reserved space. For example, bounds.bottom 100
            // and an intrinsic height of 2 give top 98 and bottom 100.
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        // Restores the canvas so the clip does not affect later drawing.
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The bottom offset equals the drawable's intrinsic height, which is the same height
        // onDraw paints.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
