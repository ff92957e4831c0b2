/*
 * Handles expand and collapse of a collapsible menu item. Expanding is always allowed. Collapsing
 * sets the category spinner back to position 0, the all-contacts entry, when the spinner exists.
 */
package com.pellario.neon.ui.activities;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class StartGroupChatMenuListener implements MenuItemCompat.OnActionExpandListener {
  final StartGroupChatActivity activity;

  StartGroupChatMenuListener(final StartGroupChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemActionExpand(final MenuItem menuItem) {
    return true;
  }

  @Override
  public final boolean onMenuItemActionCollapse(final MenuItem menuItem) {
    if (activity.categorySpinner != null) {
      activity.categorySpinner.setSelection(0);
    }
    return true;
  }
}
