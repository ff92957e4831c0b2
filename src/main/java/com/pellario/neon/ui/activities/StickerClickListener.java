/*
 * Sends a chosen sticker to the conversation. A group request is built from the sticker-received
 * notification text, the sticker id and a one-element recipient list holding the conversationUri.
 * It is submitted to the ads model, and then the last message is marked read.
 */
package com.pellario.neon.ui.activities;

import com.google.common.collect.Lists;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Sticker;
import com.pellario.neon.ui.StickerListener;

final class StickerClickListener implements StickerListener {
	final PrivateConversationActivity activity;

	StickerClickListener(PrivateConversationActivity activity) {
		this.activity = activity;
	}

	@Override public void onStickerSelected(Sticker sticker, int pos) {
		// The position argument is not used; only the sticker id goes into the request.
		Logger.debug("Sticker clicked", PrivateConversationActivity.class);
		BbmApplication.getAdsModel().submit(
				CallStateHolder.groupRequest(activity.getString(R.string.conversation_notification_sticker_received),
						sticker.id, Lists.newArrayList(new String[]{activity.conversationUri})));
		// After the dispatch call the list scrolls to the last message.
		activity.markLastRead();
	}
}
