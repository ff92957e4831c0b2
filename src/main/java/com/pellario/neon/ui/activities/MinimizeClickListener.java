/*
 * Click handler that logs a debug line and finishes the fullscreen video activity.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class MinimizeClickListener implements View.OnClickListener {
  final FullscreenVideoActivity activity;
  MinimizeClickListener(final FullscreenVideoActivity activity) {
    this.activity = activity;
  }
  @Override public final void onClick(final View v) {
    Logger.debug("FullScreenVideo: Minimizing");
    activity.finish();
  }
}
