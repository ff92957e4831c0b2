/*
 * Expand and collapse listener for a picker menu item. Expanding is always allowed, and collapsing
 * reloads the picker's file list. Returning true lets both actions go ahead.
 */
package com.pellario.neon.ui.activities;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class FilePickerMenuListener implements MenuItemCompat.OnActionExpandListener {
  final FilePickerActivity activity;
  FilePickerMenuListener(final FilePickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemActionExpand(final MenuItem item) {
    return true;
  }

  @Override
  public final boolean onMenuItemActionCollapse(final MenuItem item) {
    activity.refreshFileList();
    return true;
  }
}
