/*
 * Marks a location request as pending on click. LocationClientCallbacks runs the request once the
 * API client connects.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class PermissionClickListener implements View.OnClickListener {
	final PrivateConversationActivity activity;
	PermissionClickListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}
	@Override public void onClick(View v) {
		activity.locationPending = true;
	}
}
