package com.pellario.neon.group;

/**
 * contactUri comes first, then groupUri, the same order as GroupMemberAdminRemove.
 */
public final class GroupMemberRemove extends ServiceRequest {
	/**
	 * Remove a member of the group with groupUri.
	 * 
	 * @param contactUri
	 *            The contact URI to remove from the group.
	 * @param groupUri
	 *            The group's URI.
	 */
	public GroupMemberRemove(String contactUri, String groupUri) {
		super("groupMemberRemove");
		putParam("contactUri" , contactUri);
		putParam("groupUri" , groupUri);
	}
}
