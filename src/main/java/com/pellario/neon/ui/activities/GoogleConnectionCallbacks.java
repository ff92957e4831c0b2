package com.pellario.neon.ui.activities;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.pellario.neon.Logger;
import com.pellario.neon.util.DialogUtils;

/**
 * Finishes a location request that was waiting for the Google API client.
 */
final class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
  public final ConversationActivity activity;

  GoogleConnectionCallbacks(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  public final void onConnectionSuspended(final int cause) {
    Logger.error("GoogleApiClient is suspended", new Object[0]);
  }

  @Override
  public final void onConnected(final Bundle bundle) {
    Logger.info("GoogleApiClient is connected");
    // The pending flag is cleared when location cannot be used. When prepareLocation runs, this
    // method leaves the flag set.
    if (!activity.pendingGoogleConnect ||
        !DialogUtils.canUseLocation(activity)) {
      activity.pendingGoogleConnect = false;
    } else {
      activity.prepareLocation();
    }
  }
}
