/*
 * A round image button whose background is a state list of solid ovals, picked by the enabled,
 * pressed and activated states.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round button over the screen's content. It is darker while pressed, lighter while switched on
 * (activated) and grey while disabled.
 */
public class FloatingActionButton extends ImageButton {
    private static final int NORMAL = 0xFF1E88E5;
    private static final int PRESSED = 0xFF0D47A1;
    private static final int ACTIVATED = 0xFF90CAF9;
    private static final int DISABLED = 0xFF9E9E9E;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A StateListDrawable uses the first entry that matches, so disabled wins over pressed and
        // pressed wins over activated. The empty state set, added last, matches anything else.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {-android.R.attr.state_enabled}, circle(DISABLED));
        background.addState(new int[] {android.R.attr.state_pressed}, circle(PRESSED));
        background.addState(new int[] {android.R.attr.state_activated}, circle(ACTIVATED));
        background.addState(new int[0], circle(NORMAL));
        setBackground(background);
    }

    /**
     * An oval fills the view's bounds, so the button is a circle only when its width equals its
     * height.
     */
    private static GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
