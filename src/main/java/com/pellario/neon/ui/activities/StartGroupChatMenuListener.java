package com.pellario.neon.ui.activities;

import android.support.v4.view.ay;
import android.view.MenuItem;

final class StartGroupChatMenuListener implements ay {
  final StartGroupChatActivity activity;

  StartGroupChatMenuListener(final StartGroupChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean a(final MenuItem menuItem) {
    return true;
  }

  /**
   * Resets the spinner to its first entry, the all category; skipped if the spinner is not built
   * yet.
   */
  @Override
  public final boolean b(final MenuItem menuItem) {
    if (activity.categorySpinner != null) {
      activity.categorySpinner.setSelection(0);
    }
    return true;
  }
}
