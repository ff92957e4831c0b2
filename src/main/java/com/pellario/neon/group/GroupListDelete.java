package com.pellario.neon.group;

/**
 * The constructor is package-private, so only this package can create this request.
 */
public final class GroupListDelete extends ServiceRequest {
	/**
	 * Deletes a group list.
	 * 
	 * @param groupListUri
	 *            The group list's URI to be deleted.
	 */
	GroupListDelete(String groupListUri) {
		super("groupListDelete");
		putParam("groupListUri" , groupListUri);
	}
}
