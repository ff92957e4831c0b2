/*
 * Handles the answer to a dialog about one message. The dialog is always dismissed. Only the
 * positive button submits a timed channel request for this message's id in the activity's
 * conversation.
 */
package com.pellario.neon.ui.activities;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Message2;

final class ForwardDialogClickListener implements DialogInterface.OnClickListener {
	final PrivateConversationActivity activity;
	final Message2 message;

	ForwardDialogClickListener(PrivateConversationActivity activity, Message2 message) {
		this.activity = activity;
		this.message = message;
	}

	@Override public final void onClick(DialogInterface dialog, int which) {
		// Dismissing first means negative and neutral answers close the dialog too, with no
		// request sent.
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			BbmApplication.getAdsModel().submit(
					CallStateHolder.timedChannelRequest(activity.conversationUri, message.messageId));
		}
	}
}
