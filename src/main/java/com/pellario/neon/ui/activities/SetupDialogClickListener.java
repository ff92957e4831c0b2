/*
 * Handles the buttons of the setup network dialog. The dialog is first cleared from the activity
 * and dismissed. The negative button then opens the system settings screen, and the positive
 * button calls startSetup again.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;

final class SetupDialogClickListener implements DialogInterface.OnClickListener {
  final StartupActivity activity;

  SetupDialogClickListener(final StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    StartupActivity.clearNetworkDialog(activity);
    dialog.dismiss();
    // Any other button, such as neutral, only dismisses the dialog.
    switch (which) {
      case DialogInterface.BUTTON_NEGATIVE:
        this.activity.startActivity(new Intent("android.settings.SETTINGS"));
        break;
      case DialogInterface.BUTTON_POSITIVE:
        this.activity.startSetup();
        break;
    }
  }
}
