package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.ConversationAcceptRequest;

/**
 * Accepts the incoming private chat request of the screen's conversation. PrivateChatManager opens
 * the chat once the conversation reports the established state.
 */
final class ChatRequestAcceptListener implements View.OnClickListener {
	final PrivateChatRequestActivity activity;

	ChatRequestAcceptListener(PrivateChatRequestActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View v) {
		BbmApplication.getAdsModel().submit(new ConversationAcceptRequest(activity.conversationUri));
	}
}
