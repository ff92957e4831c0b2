package com.pellario.neon.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the lower pane from reaching the list behind it.
 */
final class LowerPaneTouchListener implements View.OnTouchListener {

    final EmoticonInputPanel panel;

    LowerPaneTouchListener(EmoticonInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
