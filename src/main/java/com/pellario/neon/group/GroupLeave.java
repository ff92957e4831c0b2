package com.pellario.neon.group;

/**
 * Can be constructed only within this package, because the constructor is package-private.
 */
public final class GroupLeave extends ServiceRequest {
	/**
	 * Leave a group.
	 * 
	 * @param groupUri
	 *            The group's URI.
	 */
	GroupLeave(String groupUri) {
		super("groupLeave");
		putParam("groupUri" , groupUri);
	}
}
