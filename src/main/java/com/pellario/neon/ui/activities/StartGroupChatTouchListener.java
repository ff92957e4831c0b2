package com.pellario.neon.ui.activities;

import android.support.v7.widget.en;
import android.view.MotionEvent;

final class StartGroupChatTouchListener implements en {
  final StartGroupChatActivity activity;

  StartGroupChatTouchListener(final StartGroupChatActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns what the gesture detector reports, so a recognised tap or long press claims the event.
   */
  @Override
  public final boolean a(final MotionEvent ev) {
    return activity.gestureDetector.onTouchEvent(ev);
  }

  @Override
  public final void b(final MotionEvent rv) {
  }

  @Override
  public final void a(final boolean disallowIntercept) {
  }
}
