package com.pellario.neon.ui.activities;

import com.pellario.neon.BaliApp;
import com.pellario.neon.tasks.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

final class LogoutMonitor extends ConditionalTask {
  final MainActivity activity;

  LogoutMonitor(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final boolean check() throws TaskException {
    BaliApp.getAdsModel().getVanityPinEntitlement();
    MainActivity.onVanityPinEntitlementRequested();
    return true;
  }
}
