/*
 * Clears the channel post screen's emoticon state on every touch of the view it is attached to.
 */
package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class AddChannelTouchListener implements View.OnTouchListener {
  final AddChannelPostActivity activity;
  AddChannelTouchListener(final AddChannelPostActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(final View v, final MotionEvent event) {
    activity.resetEmoticonState();
    // Returning false leaves the touch unconsumed, so the view still handles it as usual.
    return false;
  }
}
