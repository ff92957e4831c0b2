package com.pellario.neon.group;

public final class GroupListDiscuss extends ServiceRequest {
	/**
	 * Discuss a group list.
	 * 
	 * @param groupListUri
	 *            The group list's URI that will be discussed.
	 * @param message
	 *            The message to send when starting the discussion.
	 */
	public GroupListDiscuss(String groupListUri, String message) {
		super("groupListDiscuss");
		// The list URI and the opening message travel together in one request.
		putParam("groupListUri" , groupListUri);
		putParam("message" , message);
	}
}
