package com.pellario.neon.group;

public final class GroupConversationOptionsEdit extends ServiceRequest {
	/**
	 * Modifies the group conversation's message history options.
	 * 
	 * @param conversationUri
	 *            The URI of the group conversation.
	 * @param keepMessagesFor
	 *            How long to keep messages in the conversation history.
	 */
	public GroupConversationOptionsEdit(String conversationUri, ConversationKeepDuration keepMessagesFor) {
		super("groupConversationOptionsEdit");
		putParam("conversationUri" , conversationUri);
		// The duration goes out as its label, such as "1 week". A null keepMessagesFor throws
		// NullPointerException here.
		putParam("keepMessagesFor" , keepMessagesFor.toString());
	}
}
