package com.pellario.neon.group;

/**
 * Package-private constructor. The list is named at creation and has no further options.
 */
public final class GroupListStartNew extends ServiceRequest {
	/**
	 * Start a new group list in the group.
	 * 
	 * @param groupUri
	 *            The group the list will be created in.
	 * @param name
	 *            The name of the group list.
	 */
	GroupListStartNew(String groupUri, String name) {
		super("groupListStartNew");
		putParam("groupUri" , groupUri);
		putParam("name" , name);
	}
}
