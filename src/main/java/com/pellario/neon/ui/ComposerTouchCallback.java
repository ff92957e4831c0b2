package com.pellario.neon.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Sorts the touches on one view, as its root layout passes them on, into taps and drags:
 * onTouchStart once a finger has moved, onTouchEnd when it is lifted after that, onTap for a
 * touch that did not move.
 */
public abstract class ComposerTouchCallback {
    private final View view;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean tracking;
    private boolean dragging;

    public ComposerTouchCallback(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public abstract void onTouchStart();

    public abstract void onTouchEnd();

    public abstract void onTap();

    /**
     * Takes a touch event in screen coordinates; ones that begin outside the view are ignored.
     */
    public final void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Rect bounds = new Rect();
                tracking = view.getGlobalVisibleRect(bounds) && bounds.contains((int) event.getRawX(), (int) event.getRawY());
                dragging = false;
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !dragging && (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop)) {
                    dragging = true;
                    onTouchStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    if (dragging) {
                        onTouchEnd();
                    } else {
                        onTap();
                    }
                }
                tracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (tracking && dragging) {
                    onTouchEnd();
                }
                tracking = false;
                break;
            default:
                break;
        }
    }
}
