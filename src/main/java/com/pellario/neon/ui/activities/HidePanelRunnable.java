/*
 * Hides the activity's support action bar when run, doing nothing if the activity has none.
 * KeyboardVisibilityListener posts it.
 */
package com.pellario.neon.ui.activities;

final class HidePanelRunnable implements Runnable {
	final KeyboardVisibilityListener listener;

	HidePanelRunnable(KeyboardVisibilityListener listener) {
		this.listener = listener;
	}

	@Override public void run() {
		if (listener.activity.getDelegate().getSupportActionBar() != null) {
			listener.activity.getDelegate().getSupportActionBar().hide();
		}
	}
}
