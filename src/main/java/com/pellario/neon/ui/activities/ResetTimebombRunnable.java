/*
 * Resets the input panel's timebomb control to NoValueSet whenever run, passing -1 as the second
 * argument like the other timebomb calls.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.TimebombState;

final class ResetTimebombRunnable implements Runnable {
	final PrivateConversationActivity activity;

	ResetTimebombRunnable(PrivateConversationActivity activity) {
		this.activity = activity;
	}
	@Override public void run() {
		activity.inputPanel.setTimebombState(TimebombState.NoValueSet, -1);
	}
}
