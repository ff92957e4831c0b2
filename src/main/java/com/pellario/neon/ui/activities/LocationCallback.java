/*
 * Receives the outcome of a location request. A location fix is passed to the activity's
 * dispatchLocation. Either outcome dismisses the progress dialog given at construction. A failure
 * also shows the location-service-failed toast.
 */
package com.pellario.neon.ui.activities;

import android.app.ProgressDialog;
import android.location.Location;

import com.pellario.neon.R;
import com.pellario.neon.util.LocationRequester;
import com.pellario.neon.util.ToastUtils;

final class LocationCallback extends LocationRequester {
	final PrivateConversationActivity activity;
	final ProgressDialog progressDialog;

	LocationCallback(PrivateConversationActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	@Override public void onLocation(Location location) {
		PrivateConversationActivity.dispatchLocation(activity, location);
		progressDialog.dismiss();
	}

	@Override public void onFailure() {
		progressDialog.dismiss();
		ToastUtils.showToast(activity.getApplicationContext(),
				activity.getString(R.string.location_service_failed));
	}
}
