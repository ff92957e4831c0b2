/*
 * Handles the answer to a share dialog for one message. The dialog is always dismissed first. Only
 * the positive button shares the message together with the activity's conversationUri.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.model.Message2;
import com.pellario.neon.util.ToastUtils;

final class ShareDialogClickListener implements DialogInterface.OnClickListener {
	final PrivateConversationActivity activity;

	final Message2 message;

	ShareDialogClickListener(PrivateConversationActivity activity, Message2 message) {
		this.activity = activity;
		this.message = message;
	}

	@Override public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ToastUtils.shareMessage(message, activity.conversationUri);
		}
	}
}
