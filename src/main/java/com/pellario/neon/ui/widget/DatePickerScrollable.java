/*
 * DatePicker meant to sit inside a scrolling parent. On touch-down it asks its parent not to
 * intercept the gesture, so dragging the picker is not taken over by the enclosing scroll view.
 */
package com.pellario.neon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

public class DatePickerScrollable extends DatePicker {

    public DatePickerScrollable(Context context) {
        this(context, null);
    }

    public DatePickerScrollable(Context context, AttributeSet attrs) {
        // The default style attribute is the platform's datePickerStyle, so the two shorter
        // constructors style the picker like a plain DatePicker.
        this(context, attrs, android.R.attr.datePickerStyle);
    }

    public DatePickerScrollable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // This is a workaround to make sure the ScrollView does not intercept our touch events
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent p = getParent();
            if (p != null) {
                // The request passes up to every ancestor and lasts until the gesture ends, which
                // is why it is renewed on each ACTION_DOWN.
                p.requestDisallowInterceptTouchEvent(true);
            }
        }
        // False lets the children handle every event; the picker itself never intercepts.
        return false;
    }
}
