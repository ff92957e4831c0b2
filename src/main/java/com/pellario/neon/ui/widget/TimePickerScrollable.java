/*
 * TimePicker for use inside a scrolling container. Each new gesture starts with a request that the
 * parent stop intercepting touches, so the picker keeps receiving the drag.
 */
package com.pellario.neon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TimePicker;

public class TimePickerScrollable extends TimePicker {

    public TimePickerScrollable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimePickerScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePickerScrollable(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // This is a workaround to make sure the ScrollView does not intercept our touch events
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent p = getParent();
            if (p != null) {
                // The request passes up to all ancestors and expires when the gesture ends, so it
                // is repeated on every ACTION_DOWN.
                p.requestDisallowInterceptTouchEvent(true);
            }
        }
        // False means the picker never intercepts; its children still get each event.
        return false;
    }
}
