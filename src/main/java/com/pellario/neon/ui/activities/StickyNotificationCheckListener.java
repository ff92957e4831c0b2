/*
 * Saves the sticky-notification switch as a notification preference each time it changes.
 */
package com.pellario.neon.ui.activities;

import android.widget.CompoundButton;

import com.pellario.neon.Logger;

final class StickyNotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsNotificationsActivity activity;

  StickyNotificationCheckListener(final SettingsNotificationsActivity activity) {
    this.activity = activity;
  }

  public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    Logger.log("sticky notification onCheckedChanged", SettingsNotificationsActivity.class);
    // Stored under sticky_notification exactly as checked, through the notifications activity's
    // save helper.
    SettingsNotificationsActivity.saveNotificationPreference(this.activity, "sticky_notification", isChecked);
  }
}
