/*
 * Shows the private chat tip on click, using the same helper that ChatTipCheck calls when the tip
 * preference is unset.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ShowTipClickListener implements View.OnClickListener {
	final PrivateConversationActivity activity;

	ShowTipClickListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public void onClick(View v) {
		PrivateConversationActivity.showPrivateChatTip(activity);
	}
}
