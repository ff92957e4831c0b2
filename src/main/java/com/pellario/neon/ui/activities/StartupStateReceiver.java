/*
 * Waits for the network to become available. On each broadcast it checks isNetworkAvailable. Once
 * that is true, it dismisses and clears any network error dialog that is showing, calls
 * unregisterNetworkReceiver, and starts setup.
 */
package com.pellario.neon.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StartupStateReceiver extends BroadcastReceiver {
  final StartupActivity activity;

  StartupStateReceiver(final StartupActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onReceive(final Context ctx, final Intent intent) {
    // Broadcasts that arrive while the device is still offline are ignored.
    if (this.activity.isNetworkAvailable()) {
      if ((this.activity.networkErrorDialog != null) &&
          (this.activity.networkErrorDialog.isShowing())) {
        this.activity.networkErrorDialog.dismiss();
        StartupActivity.clearNetworkDialog(activity);
      }
      this.activity.unregisterNetworkReceiver();
      this.activity.startSetup();
    }
  }
}
