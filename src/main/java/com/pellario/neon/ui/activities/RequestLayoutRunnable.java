/*
 * When run, asks BroadcastActivity's root view to lay itself out again.
 */
package com.pellario.neon.ui.activities;

final class RequestLayoutRunnable implements Runnable {
  final BroadcastActivity activity;

  RequestLayoutRunnable(final BroadcastActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.rootView.requestLayout();
  }
}
