/*
 * Sends single taps and long presses on the contact list to
 * StartGroupChatActivity.onSelectionTouch. onSingleTapUp returns true, which tells the detector
 * the tap was consumed; StartGroupChatTouchListener relies on that result to intercept the tap.
 */
package com.pellario.neon.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class StartGroupChatGestureListener extends GestureDetector.SimpleOnGestureListener {
  final StartGroupChatActivity activity;

  StartGroupChatGestureListener(final StartGroupChatActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final boolean onSingleTapUp(final MotionEvent e) {
    activity.onSelectionTouch(e);
    return true;
  }

  @Override
  public final void onLongPress(final MotionEvent e) {
    activity.onSelectionTouch(e);
  }
}
