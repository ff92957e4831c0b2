/*
 * RecyclerView touch listener that closes the status activity whenever its GestureDetector reports
 * an event as handled.
 */
package com.pellario.neon.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ConferenceTouchDismissListener implements android.support.v7.widget.RecyclerView.OnItemTouchListener {
    final ConferenceMessageStatusActivity activity;
    final GestureDetector gestureDetector;

    ConferenceTouchDismissListener(ConferenceMessageStatusActivity conferenceMessageStatusActivity, GestureDetector gestureDetector) {
        this.activity = conferenceMessageStatusActivity;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onInterceptTouchEvent(android.support.v7.widget.RecyclerView recyclerView, MotionEvent motionEvent) {
        // Every event goes to the detector first. False lets the RecyclerView handle the event as
        // usual; true finishes the activity and intercepts the event so the list does not act on
        // it.
        if (!this.gestureDetector.onTouchEvent(motionEvent)) {
            return false;
        }
        this.activity.finish();
        return true;
    }

    @Override
    public final void onTouchEvent(android.support.v7.widget.RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean z) {
    }
}
