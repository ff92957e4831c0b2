/*
 * Sends the composed message when clicked, through the same onSendClicked path that the panel
 * callback's onSend uses.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class SendButtonClickListener implements View.OnClickListener {
	final PrivateConversationActivity activity;

	SendButtonClickListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View v) {
		PrivateConversationActivity.onSendClicked(activity);
	}
}
