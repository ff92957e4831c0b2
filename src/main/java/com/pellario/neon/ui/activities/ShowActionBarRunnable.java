/*
 * Shows FullscreenVideoActivity's action bar if it has one, then calls scheduleHide so that hiding
 * is scheduled again.
 */
package com.pellario.neon.ui.activities;

final class ShowActionBarRunnable implements Runnable {
  final FullscreenVideoActivity activity;
  ShowActionBarRunnable(final FullscreenVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    final android.support.v7.app.ActionBar actionBar = activity.getDelegate().getSupportActionBar();
    // getSupportActionBar returns null when the window has no action bar, so show() is skipped in
    // that case.
    if (actionBar != null) {
      actionBar.show();
    }
    FullscreenVideoActivity.scheduleHide(activity);
  }
}
