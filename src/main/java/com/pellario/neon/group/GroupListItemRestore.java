package com.pellario.neon.group;

/**
 * Takes the same groupListUri and itemId pair as GroupListItemDelete.
 */
public final class GroupListItemRestore extends ServiceRequest {
	/**
	 * Restore a group list item.
	 * 
	 * @param groupListUri
	 *            The group list's URI.
	 * @param itemId
	 *            The list item's unique identifier.
	 */
	public GroupListItemRestore(String groupListUri, String itemId) {
		super("groupListItemRestore");
		putParam("groupListUri" , groupListUri);
		putParam("itemId" , itemId);
	}
}
