/*
 * Puts a divider below each row of a RecyclerView except the one for the adapter's last item.
 * getItemOffsets reserves the divider's intrinsic height under the row, and onDraw paints the
 * divider into that space across the list's width, inside its padding. With no divider drawable,
 * neither method does anything.
 */
package com.pellario.neon.ui.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider, or a given one, under every row of a vertical list but the last.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerDecoration(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    /** Draws the given drawable as the divider instead. */
    public DividerDecoration(Context context, int dividerId) {
        divider = context.getResources().getDrawable(dividerId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions run from 0 to the item count minus one, so with 5 items rows 0 to 3 get the
        // space and row 4 does not.
        if (divider != null && parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // The divider starts at the child's bottom edge, so it fills the gap that
                // getItemOffsets left below the row.
                int top = child.getBottom();
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
