/*
 * Runs as a one-shot task that requests the vanity PIN entitlement from the model. It then marks
 * the virtual goods parameters as loaded and always finishes on its first attempt.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;

final class LogoutMonitor extends ConditionalTask {
  final MainActivity activity;

  LogoutMonitor(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final boolean attempt() throws TaskException {
    // The returned entitlement is not used here.
    BbmApplication.getAdsModel().getVanityPinEntitlement();
    MainActivity.markVirtualGoodsParamsLoaded();
    return true;
  }
}
