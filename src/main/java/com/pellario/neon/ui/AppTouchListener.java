/*
 * Sets the app tile's pressed state from raw touch events and hands every event to the gesture
 * detector, whose answer decides whether the touch is consumed.
 */
package com.pellario.neon.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands an app tile's touches to its gesture detector, and shows the tile pressed while touched.
 */
public final class AppTouchListener implements View.OnTouchListener {
    private final AppView view;
    private final GestureDetector detector;

    public AppTouchListener(AppView view, GestureDetector detector) {
        this.view = view;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // The tile is pressed on the first finger down and cleared on lift or cancel, so a gesture
        // taken over by a parent does not leave it pressed.
        if (action == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setPressed(false);
        }
        // Returning the detector's answer leaves events it declines to other handlers.
        return detector.onTouchEvent(event);
    }
}
