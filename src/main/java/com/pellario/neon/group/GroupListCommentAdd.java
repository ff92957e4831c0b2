package com.pellario.neon.group;

/**
 * Adds a comment message to a group list, as GroupPictureCommentAdd does for a picture.
 */
public final class GroupListCommentAdd extends ServiceRequest {
	public GroupListCommentAdd(String groupListUri, String message) {
		super("groupListCommentAdd");
		putParam("groupListUri" , groupListUri);
		putParam("message" , message);
	}
}
