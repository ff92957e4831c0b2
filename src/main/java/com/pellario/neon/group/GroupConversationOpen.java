/*
 * Builds a groupConversationOpen service request whose only parameter is the conversation URI.
 */
package com.pellario.neon.group;

public final class GroupConversationOpen extends ServiceRequest {
	/**
	 * Open a group conversation.
	 */
	public GroupConversationOpen(String conversationUri) {
		super("groupConversationOpen");
		putParam("conversationUri" , conversationUri);
	}
}
