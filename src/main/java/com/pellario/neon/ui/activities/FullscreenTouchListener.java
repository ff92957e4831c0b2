/*
 * Touch listener for the fullscreen video view. It toggles the activity's fullscreen state once
 * per completed touch.
 */
package com.pellario.neon.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.pellario.neon.Logger;

final class FullscreenTouchListener implements View.OnTouchListener {
  final FullscreenVideoActivity activity;
  FullscreenTouchListener(final FullscreenVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(final View v, final MotionEvent event) {
    switch (event.getActionMasked()) {
      // Only the lift of the finger toggles, so a tap toggles once rather than on every move
      // event.
      case MotionEvent.ACTION_UP:
        FullscreenVideoActivity.toggle(activity);
        Logger.debug("FullScreenVideo: ActionUp touch event");
        break;
      default:
        break;
    }
    // Returning true consumes every event, including ACTION_DOWN, without which the view would not
    // be sent the later ACTION_UP.
    return true;
  }
}
