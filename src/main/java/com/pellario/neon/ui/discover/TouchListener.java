package com.pellario.neon.ui.discover;

import android.view.MotionEvent;
import android.view.View;

/**
 * When the user lets go of the feeds list, the scroll check runs again: it picks the ad timer that
 * fits the list's new position.
 */
final class TouchListener implements ScrollTouchListener {
    final UpdatesFragment fragment;

    TouchListener(UpdatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            runScrollCheck();
        }
        return false;
    }

    @Override
    public final void runScrollCheck() {
        fragment.updateTimerAll.start();
    }
}
