package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of options, its child views, of which one is selected at a time; the first at the start.
 * A tap on an option selects it and tells the listener its index.
 */
public class SegmentedControl extends LinearLayout {
    private SegmentedControlListener listener;

    public SegmentedControl(Context context) {
        this(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnOptionSelectedListener(SegmentedControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        final int index = getChildCount() - 1;
        child.setSelected(index == 0);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                select(index);
            }
        });
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        if (listener != null) {
            listener.onOptionSelected(index);
        }
    }
}
