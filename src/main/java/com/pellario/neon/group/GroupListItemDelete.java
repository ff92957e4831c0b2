package com.pellario.neon.group;

public final class GroupListItemDelete extends ServiceRequest {
	/**
	 * Delete a group list item.
	 * 
	 * @param groupListUri
	 *            The group list's URI.
	 * @param itemId
	 *            The list item's unique identifier.
	 */
	GroupListItemDelete(String groupListUri, String itemId) {
		super("groupListItemDelete");
		putParam("groupListUri" , groupListUri);
		putParam("itemId" , itemId);
	}

	/**
	 * Whether the deleted item is removed.
	 */
	public final GroupListItemDelete withRemoveDeletedItem(boolean removeDeletedItem) {
		// Passed as a boolean. If this is never called, this class adds no removeDeletedItem
		// parameter.
		putParam("removeDeletedItem" , removeDeletedItem);
		return this;
	}
}
