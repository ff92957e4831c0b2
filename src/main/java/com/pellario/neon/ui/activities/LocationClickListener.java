/*
 * Logs a click on the quick-share location control, then starts attaching the current location
 * through the activity's attachLocation.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class LocationClickListener implements View.OnClickListener {
	final PrivateConversationActivity activity;

	LocationClickListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}
	@Override public void onClick(View v) {
		Logger.debug("quickshare attach location clicked", PrivateConversationActivity.class);
		activity.attachLocation();
	}
}
