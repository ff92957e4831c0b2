/*
 * Switches the input panel's lower area to the keyboard when run. A null input panel makes the run
 * do nothing.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.LowerPanel;

final class ShowKeyboardRunnable implements Runnable {
	final PrivateConversationActivity activity;

	@Override public void run() {
		if (activity.inputPanel != null) {
			activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
		}
	}

	ShowKeyboardRunnable(PrivateConversationActivity activity) {
		this.activity = activity;
	}
}
