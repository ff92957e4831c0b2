/*
 * Applies the model's falseFlag to the main fragment. If the fragment is on page 4 when the flag
 * is true, it first moves to page 2 and sets the flag 200 ms later through DelayedEnableRunnable.
 * Otherwise the flag is applied at once.
 */
package com.pellario.neon.ui.activities;

import android.os.Handler;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class ToggleStateMonitor extends BackgroundTask2 {
  final MainActivity activity;

  ToggleStateMonitor(final MainActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected final void execute() throws TaskException {
    final boolean isFalse = BbmApplication.getAdsModel().falseFlag.get();
    if (this.activity.mainFragment != null) {
      int currentPage = -1;
      if (this.activity.mainFragment != null) {
        currentPage = this.activity.mainFragment.getCurrentPage();
      }
      // Example: page 4 and flag true means page 2 now and the flag set later; page 1 and flag
      // true means the flag is set immediately.
      if (currentPage == 4 && isFalse) {
        this.activity.mainFragment.setCurrentPage(2);
        // The delay lets the page change happen before the flag is applied.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedEnableRunnable(this), 200L);
      }
      else {
        this.activity.mainFragment.setFalseFlag(isFalse);
      }
    }
  }
}
