/*
 * Passes every touch on the contact RecyclerView to the activity's gestureDetector. The event is
 * intercepted whenever the detector reports it consumed, as it does for a single tap. onTouchEvent
 * and the disallow callback do nothing, so taps are acted on only through the gesture listener.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

final class StartGroupChatTouchListener implements RecyclerView.OnItemTouchListener {
  final StartGroupChatActivity activity;

  StartGroupChatTouchListener(final StartGroupChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onInterceptTouchEvent(final RecyclerView recyclerView, final MotionEvent ev) {
    return activity.gestureDetector.onTouchEvent(ev);
  }

  @Override
  public final void onTouchEvent(final RecyclerView recyclerView, final MotionEvent ev) {
  }

  @Override
  public final void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
  }
}
