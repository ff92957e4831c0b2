/*
 * Applies a pick from the contacts layout dialog. It updates the row summary and saves the grid
 * flag only when the pick differs from the current index.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class ContactLayoutOptionListener implements DialogInterface.OnClickListener
{
  final ContactLayoutClickListener parent;

  ContactLayoutOptionListener(final ContactLayoutClickListener outerInstance)
  {
    this.parent = outerInstance;
  }

  public final void onClick(final DialogInterface dialog, int n)
  {
    // Negative which values are dialog button constants rather than list items, so they are
    // ignored.
    if (n >= 0) {
      dialog.dismiss();
      n %= this.parent.labels.length;
      if (n != SettingsContactsActivity.getContactsLayoutIndex()) {
        this.parent.view.setSummary(this.parent.labels[n]);
        // Only index 0 stores true for grid. Every other index stores false.
        SettingsContactsActivity.saveBooleanPreference("contacts_layout_grid", n == 0);
      }
    }
  }
}
