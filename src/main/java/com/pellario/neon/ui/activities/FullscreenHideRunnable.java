/*
 * Runnable that hides the fullscreen video activity's action bar when it runs, so the hide can be
 * posted for later.
 */
package com.pellario.neon.ui.activities;

final class FullscreenHideRunnable implements Runnable {
  final FullscreenVideoActivity activity;
  FullscreenHideRunnable(final FullscreenVideoActivity activity) {
    this.activity = activity;
  }
  @Override public final void run() {
    FullscreenVideoActivity.hideActionBar(activity);
  }
}
