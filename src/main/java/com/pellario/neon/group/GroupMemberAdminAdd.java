package com.pellario.neon.group;

/**
 * Arguments are contactUri, then groupUri. Both are Strings, so a swapped call still compiles.
 */
public final class GroupMemberAdminAdd extends ServiceRequest {
	/**
	 * The contact with contactUri becomes an administrator of the group.
	 * 
	 * @param contactUri
	 *            The contact URI to add to the group's administrator list.
	 * @param groupUri
	 *            The group's URI.
	 */
	GroupMemberAdminAdd(String contactUri, String groupUri) {
		super("groupMemberAdminAdd");
		putParam("contactUri" , contactUri);
		putParam("groupUri" , groupUri);
	}
}
