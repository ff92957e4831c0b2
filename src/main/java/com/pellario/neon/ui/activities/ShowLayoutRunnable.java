/*
 * Makes StartupActivity's loadingView visible when run. Because it is a Runnable, it can be
 * scheduled to run later.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ShowLayoutRunnable implements Runnable {
  final StartupActivity activity;

  ShowLayoutRunnable(final StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.loadingView.setVisibility(View.VISIBLE);
  }
}
