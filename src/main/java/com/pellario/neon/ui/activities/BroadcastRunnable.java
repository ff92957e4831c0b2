/*
 * Runnable whose only action is to show the owning BroadcastActivity's progress dialog.
 */
package com.pellario.neon.ui.activities;

final class BroadcastRunnable implements Runnable {
	final BroadcastActivity activity;

	BroadcastRunnable(BroadcastActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showProgressDialog();
	}
}
