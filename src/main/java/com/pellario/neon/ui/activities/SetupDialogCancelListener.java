/*
 * Cancelling the setup network dialog clears the activity's stored dialog through
 * StartupActivity.clearNetworkDialog, then finishes StartupActivity.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

final class SetupDialogCancelListener implements DialogInterface.OnCancelListener {
  final StartupActivity activity;

  SetupDialogCancelListener(final StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {
    StartupActivity.clearNetworkDialog(activity);
    this.activity.finish();
  }
}
