/*
 * Saves the open-links-externally switch as a general preference each time it changes.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;

final class OpenLinksCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsGeneralActivity activity;

  OpenLinksCheckListener(final SettingsGeneralActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    Logger.log("open links externally onCheckedChanged", SettingsGeneralActivity.class);
    // Written under open_links_externally exactly as checked, with no other side effect.
    SettingsGeneralActivity.saveGeneralPreference(this.activity, "open_links_externally", isChecked);
  }
}
