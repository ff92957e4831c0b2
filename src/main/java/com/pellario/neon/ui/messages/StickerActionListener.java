package com.pellario.neon.ui.messages;

//Lets caller know interact on Sticker has happened
public interface StickerActionListener {
	/**
	 * Called from the sticker's click listener. The holder gives access to the bound sticker id.
	 */
	void onStickerTapped(StickerBubbleHolder holder);

}
