/*
 * Refreshes three tab indicators on the main fragment. Indicator 0 follows the cloud connection
 * monitor held on the shared models object. Indicator 1 follows the service connection state.
 * Indicator 4 follows hasNewShopFront, but only while falseFlag is false.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.CloudConnectionMonitor;
import com.pellario.neon.AppContext;
import com.pellario.neon.app.ConnectionStatus;
import com.pellario.neon.app.ConnectionState;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class StatusIconMonitor extends BackgroundTask2 {
  final MainActivity activity;

  StatusIconMonitor(final MainActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected final void execute() throws TaskException {
    // Before the fragment exists there are no tabs to update.
    if (this.activity.mainFragment == null) {
      return;
    }
    final AppContext models = BbmApplication.getModels();
    // created lazily on first use
    if (models.cloudConnectionMonitor == null) {
      // Stored on the shared models object, so every later caller reuses this one monitor.
      models.cloudConnectionMonitor = new CloudConnectionMonitor(models);
    }
    final ConnectionState cloudState = models.cloudConnectionMonitor.get();
    // A null state counts as not connected, so the indicator is turned off.
    if (cloudState != null && cloudState.status == ConnectionStatus.CONNECTED) {
      this.activity.mainFragment.setTabIndicator(0, true);
    }
    else {
      this.activity.mainFragment.setTabIndicator(0, false);
    }
    final ConnectionState serviceState = BbmApplication.getModels().getServiceConnectionState().get();
    if (serviceState != null && serviceState.status == ConnectionStatus.CONNECTED) {
      this.activity.mainFragment.setTabIndicator(1, true);
    }
    else {
      this.activity.mainFragment.setTabIndicator(1, false);
    }
    // While falseFlag is true, indicator 4 keeps whatever value it last had.
    if (!BbmApplication.getAdsModel().falseFlag.get()) {
      if (BbmApplication.getAdsModel().hasNewShopFront()) {
        this.activity.mainFragment.setTabIndicator(4, true);
      }
      else {
        this.activity.mainFragment.setTabIndicator(4, false);
      }
    }
  }
}
