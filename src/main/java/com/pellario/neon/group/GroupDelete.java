package com.pellario.neon.group;

public final class GroupDelete extends ServiceRequest {
	/**
	 * Delete a group.
	 * 
	 * @param groupUri
	 *            The group's URI.
	 */
	public GroupDelete(String groupUri) {
		super("groupDelete");
		// The group URI is sent as given, with no check here.
		putParam("groupUri" , groupUri);
	}
}
