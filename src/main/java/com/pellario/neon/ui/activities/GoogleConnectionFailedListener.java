package com.pellario.neon.ui.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pellario.neon.Logger;

/**
 * Only logs the failure. The result is not inspected and pendingGoogleConnect is left unchanged.
 */
final class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
  public final ConversationActivity activity;

  GoogleConnectionFailedListener(final ConversationActivity conversationActivity) {
    activity = conversationActivity;
  }

  @Override
  public final void onConnectionFailed(final ConnectionResult connectionResult) {
    Logger.error("GoogleApiClient failed to connect", new Object[0]);
  }
}
