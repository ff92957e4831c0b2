/*
 * ScrollView whose touch handling catches IllegalArgumentException thrown by the superclass, logs
 * the offending event and reports it as unhandled, so the exception does not propagate.
 */
package com.pellario.neon.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.pellario.neon.Logger;

public final class TechTipScrollView extends ScrollView {

    public TechTipScrollView(Context context) {
        super(context);
    }

    public TechTipScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TechTipScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        try {
            // On normal input the superclass result is returned unchanged.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A touch at a bad position is logged and reported as not handled
            Logger.error("TechTipScollView encountered a bad position ev is: " + ev
                    .toString());
        }
        // Reached only after the caught exception; false tells the dispatcher the event was not
        // consumed.
        return false;
    }
}
