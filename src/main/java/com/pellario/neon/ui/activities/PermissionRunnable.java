/*
 * Prompts the user to open location settings, passing a PermissionClickListener so a click in the
 * prompt sets locationPending.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.util.DialogUtils;

final class PermissionRunnable implements Runnable {
	final PrivateConversationActivity activity;

	PermissionRunnable(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public final void run() {
		DialogUtils.promptLocationSettings(activity,
				new PermissionClickListener(activity));
	}
}
