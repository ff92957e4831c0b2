/*
 * Sends a large message for the conversation. The text without quote is wrapped in a TextContent,
 * and its JSON is attached to a typed pair request of type LargeMessage that carries the message
 * text.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.content.TextContent;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.MessageType;
import com.pellario.neon.ui.messages.TextUpdateListener;

final class MessageSendListener implements TextUpdateListener {
	final PrivateConversationActivity activity;

	MessageSendListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public void onLargeMessage(String message, String textForNoQuote) {
		TextContent messageBox = new TextContent(textForNoQuote);
		// Nothing is submitted if either the wrapped text or the message is empty.
		// TextUtils.isEmpty treats null as empty.
		if (!TextUtils.isEmpty(messageBox.text) && !TextUtils.isEmpty(message)) {
			BbmApplication.getAdsModel().submit(
					CallStateHolder.typedPairRequest(message, activity.conversationUri, MessageType.LargeMessage).setLargeMessage(messageBox.json));
		}
	}
}
