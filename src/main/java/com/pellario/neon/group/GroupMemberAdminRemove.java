package com.pellario.neon.group;

/**
 * Public constructor, unlike GroupMemberAdminAdd. It takes contactUri first, then groupUri, both
 * plain Strings.
 */
public final class GroupMemberAdminRemove extends ServiceRequest {
	/**
	 * Remove the contact with contactUri from the group's administrator list.
	 * 
	 * @param contactUri
	 *            The contact URI to remove from the group's administrator list.
	 * @param groupUri
	 *            The group's URI.
	 */
	public GroupMemberAdminRemove(String contactUri, String groupUri) {
		super("groupMemberAdminRemove");
		putParam("contactUri" , contactUri);
		putParam("groupUri" , groupUri);
	}
}
