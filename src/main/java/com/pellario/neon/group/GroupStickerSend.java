package com.pellario.neon.group;

public final class GroupStickerSend extends ServiceRequest {
	/**
	 * Send a sticker to the group on the given conversation.
	 * 
	 * @param alternativeText
	 *            The alternate text for the sticker.
	 * @param conversationMessagesUri
	 *            The group conversation URI to send the sticker to.
	 * @param stickerId
	 *            The sticker's identifier to send.
	 */
	public GroupStickerSend(String alternativeText, String conversationMessagesUri, String stickerId) {
		super("groupStickerSend");
		// The key is alternativeText, unlike alternateText in GroupMessageRecall and
		// GroupPictureShare.
		putParam("alternativeText" , alternativeText);
		putParam("conversationMessagesUri" , conversationMessagesUri);
		putParam("stickerId" , stickerId);
	}
}
