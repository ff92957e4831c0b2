/*
 * Shared click handler that opens NotificationSettingsActivity. It tells that activity whether the
 * click came from the priority sounds row.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class NotificationPriorityClickListener implements View.OnClickListener {
  final SettingsNotificationsActivity activity;

  NotificationPriorityClickListener(final SettingsNotificationsActivity preferencesActivity) {
    this.activity = preferencesActivity;
  }

  public final void onClick(View view) {
    Intent activityIntent = new Intent(this.activity, NotificationSettingsActivity.class);
    // Compares by reference, so the extra is true only for prioritySoundsView and false for any
    // other view using this listener.
    activityIntent.putExtra("com.pellario.neon.ui.activities.EXTRA_HIGH_PRIORITY_SETTINGS", view == this.activity.prioritySoundsView);
    this.activity.startActivity(activityIntent);
  }
}
