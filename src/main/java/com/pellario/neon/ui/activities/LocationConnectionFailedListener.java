/*
 * Logs a warning when the Google API client fails to connect. The connection result is not
 * examined, and neither the activity nor its locationPending flag is changed.
 */
package com.pellario.neon.ui.activities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pellario.neon.Logger;

final class LocationConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
	final PrivateConversationActivity activity;

	LocationConnectionFailedListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}
	@Override public void onConnectionFailed(ConnectionResult connectionResult) {
		Logger.warn("Location client failed to connect", new Object[0]);
	}
}
