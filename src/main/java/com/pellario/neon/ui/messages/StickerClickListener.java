/*
 * Logs a tap on a sticker image and forwards it to the holder's StickerActionListener; with no
 * listener the tap is only logged.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.Logger;

final class StickerClickListener implements View.OnClickListener {

	final StickerBubbleHolder stickerHolder;

	StickerClickListener(StickerBubbleHolder stickerHolder) {
		this.stickerHolder = stickerHolder;
	}

	@Override
	public void onClick(View v) {
		Logger.info("Group Sticker Clicked", StickerBubbleHolder.class);

		if (stickerHolder.listener != null) {
			stickerHolder.listener.onStickerTapped(stickerHolder);
		}

	}

}
