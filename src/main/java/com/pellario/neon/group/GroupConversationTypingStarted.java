package com.pellario.neon.group;

public final class GroupConversationTypingStarted extends ServiceRequest {
	/**
	 * Indicates to the service that the user has started typing in the conversation specified.
	 * 
	 * @param conversationUri
	 *            The group conversation in which the user is typing.
	 */
	public GroupConversationTypingStarted(String conversationUri) {
		super("groupConversationTypingStarted");
		// Only the conversation URI is sent. No text or timestamp goes with it.
		putParam("conversationUri" , conversationUri);
	}
}
