/*
 * Gesture listener that returns true from onSingleTapUp, so a GestureDetector built on it reports
 * a tap's up event as handled.
 */
package com.pellario.neon.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ConferenceSingleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ConferenceMessageStatusActivity activity;

    ConferenceSingleTapListener(ConferenceMessageStatusActivity conferenceMessageStatusActivity) {
        this.activity = conferenceMessageStatusActivity;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
