package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.dialogs.AvatarDialog;

/**
 * Runs on the main looper. Creates the profile setup dialog and keeps it in avatarDialog before
 * showing it.
 */
final class ShowAvatarDialogRunnable implements Runnable {
  final ProfileCheckMonitor monitor;

  ShowAvatarDialogRunnable(final ProfileCheckMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final void run() {
    final AvatarDialog alertDialog = new AvatarDialog(this.monitor.activity);
    this.monitor.activity.avatarDialog = com.google.common.base.Optional.of(alertDialog);
    alertDialog.show();
  }
}
