package com.pellario.neon.group;

public final class GroupConversationStart extends ServiceRequest {
	/**
	 * Start a group conversation.
	 * 
	 * @param groupUri
	 *            The group the group conversation is in.
	 * @param name
	 *            The name of the conversation to create.
	 */
	public GroupConversationStart(String groupUri, String name) {
		super("groupConversationStart");
		putParam("groupUri" , groupUri);
		putParam("name" , name);
	}
	
	/**
	 * An optional parameter to enable client correlation of the request and the reply.
	 */
	public final GroupConversationStart withCookie(String cookie) {
		// Chainable. The cookie is sent in the same payload as groupUri and name.
		putParam("cookie" , cookie);
		return this;
	}
}
