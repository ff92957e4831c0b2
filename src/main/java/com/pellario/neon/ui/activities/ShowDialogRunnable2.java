package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.dialogs.ProfileSetupDialog;

/**
 * Runs on the main looper. Creates the profile setup dialog and keeps it in uploadDialog before
 * showing it.
 */
final class ShowDialogRunnable2 implements Runnable {
  final ProfileCheckMonitor monitor;

  ShowDialogRunnable2(final ProfileCheckMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final void run() {
    final ProfileSetupDialog alertDialog = new ProfileSetupDialog(this.monitor.activity);
    this.monitor.activity.uploadDialog = com.google.common.base.Optional.of(alertDialog);
    alertDialog.show();
  }
}
