/*
 * Handles the left button of the ongoing-notification explanation dialog. It turns the explanation
 * off and dismisses the dialog.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pellario.neon.Logger;

final class OngoingNotificationDialogClickListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  OngoingNotificationDialogClickListener(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final DialogInterface dialog, int which) {
    Logger.logUserAction("handleShowOngoingNotificationExplanation Dialog Left Button Clicked", MainActivity.class);
    final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).edit();
    // Persisted as false so the explanation is not offered again; apply writes asynchronously.
    editor.putBoolean("show_ongoing_notification_explanation", false);
    editor.apply();
    if (this.activity.ongoingNotificationDialog.isPresent()) {
      this.activity.ongoingNotificationDialog.get().dismiss();
      // Resetting to absent keeps later isPresent checks from dismissing a dialog that is already
      // gone.
      this.activity.ongoingNotificationDialog = com.google.common.base.Optional.absent();
    }
  }
}
