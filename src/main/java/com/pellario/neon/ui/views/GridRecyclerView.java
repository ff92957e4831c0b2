/*
 * A RecyclerView with its own grid layout manager, whose column count is worked out on each
 * measure from the inner width and a desired column width.
 */
package com.pellario.neon.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A grid list that fits as many columns of the desired width as its own width holds, at least one.
 */
public class GridRecyclerView extends RecyclerView {
    private final GridLayoutManager gridLayoutManager;
    private int desiredColumnWidth;

    public GridRecyclerView(Context context) {
        this(context, null);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(gridLayoutManager);
    }

    public void setDesiredColumnWidth(int width) {
        desiredColumnWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A width of 0, the start value, leaves the count at the one column set in the
        // constructor. Example: 1000 px measured with 20 px padding on each side gives 960 / 300 =
        // 3 columns; an inner width under 300 still gives 1.
        if (desiredColumnWidth > 0) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int columns = Math.max(1, width / desiredColumnWidth);
            // Only a changed count is set, so repeated measures at the same width leave the
            // manager alone.
            if (columns != gridLayoutManager.getSpanCount()) {
                gridLayoutManager.setSpanCount(columns);
            }
        }
    }
}
