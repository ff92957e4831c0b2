package com.pellario.neon.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Finishes the activity on a tap that the gesture detector consumed. Other touches are passed on.
 */
final class ConferenceTouchDismissListener implements android.support.v7.widget.en {
    final ConferenceMessageStatusActivity activity;
    final GestureDetector gestureDetector;

    ConferenceTouchDismissListener(ConferenceMessageStatusActivity conferenceMessageStatusActivity, GestureDetector gestureDetector) {
        this.activity = conferenceMessageStatusActivity;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean a(MotionEvent motionEvent) {
        // Returning false leaves the event to normal handling, such as scrolling.
        if (!this.gestureDetector.onTouchEvent(motionEvent)) {
            return false;
        }
        this.activity.finish();
        return true;
    }

    @Override
    public final void b(MotionEvent motionEvent) {
    }

    @Override
    public final void a(boolean z) {
    }
}
