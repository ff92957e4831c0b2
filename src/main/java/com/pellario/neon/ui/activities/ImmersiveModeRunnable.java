/*
 * Runnable that puts the video activity's window into sticky immersive fullscreen: status and
 * navigation bars are hidden while the layout stays stable.
 */
package com.pellario.neon.ui.activities;

import android.annotation.SuppressLint;
import android.view.View;

final class ImmersiveModeRunnable implements Runnable {
  final FullscreenVideoActivity activity;
  ImmersiveModeRunnable(final FullscreenVideoActivity activity) {
    this.activity = activity;
  }

  @SuppressLint("InlinedApi")
  @Override public final void run() {
    // The sticky flag lets bars revealed by a swipe hide again by themselves, without a new call.
    activity.getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }
}
