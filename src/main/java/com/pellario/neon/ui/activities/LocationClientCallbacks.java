/*
 * Reacts to the Google API client connecting. A location request flagged as pending runs only if
 * location is available; otherwise the pending flag is cleared. Suspension is only logged.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.pellario.neon.Logger;
import com.pellario.neon.util.DialogUtils;

final class LocationClientCallbacks implements GoogleApiClient.ConnectionCallbacks {
	final PrivateConversationActivity activity;

	LocationClientCallbacks(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public void onConnectionSuspended(int i) {
		Logger.warn("GoogleApiClient is suspended", new Object[0]);
	}

	@Override public void onConnected(Bundle bundle) {
		Logger.info("GoogleApiClient is connected");
		// locationPending is set by PermissionClickListener. When location is unavailable, the
		// flag is dropped rather than kept for a later connection.
		if (activity.locationPending && DialogUtils.isLocationAvailable(activity)) {
			activity.requestLocation();
		} else {
			activity.locationPending = false;
		}
	}
}
