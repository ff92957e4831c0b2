/*
 * Shows the support action bar when run, if the activity has one. It is the counterpart of
 * HidePanelRunnable, and KeyboardVisibilityListener posts both.
 */
package com.pellario.neon.ui.activities;

final class ShowPanelRunnable implements Runnable {
	final KeyboardVisibilityListener listener;

	ShowPanelRunnable(KeyboardVisibilityListener listener) {
		this.listener = listener;
	}
	@Override public void run() {
		if (listener.activity.getDelegate().getSupportActionBar() != null) {
			listener.activity.getDelegate().getSupportActionBar().show();
		}
	}
}
