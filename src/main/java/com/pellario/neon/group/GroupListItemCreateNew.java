package com.pellario.neon.group;

/**
 * Package-private constructor. Priority and status are required here, while in GroupListItemEdit
 * every field is optional.
 */
public final class GroupListItemCreateNew extends ServiceRequest {
	/**
	 * Create a new group list item.
	 * 
	 * @param groupListUri
	 *            The group list's URI.
	 * @param itemName
	 *            The name of the list item.
	 * @param priority
	 *            The list item's priority.
	 * @param status
	 *            The list item's status.
	 */
	GroupListItemCreateNew(String groupListUri, String itemName, ListItemPriority priority, ListItemStatus status) {
		super("groupListItemCreateNew");
		putParam("groupListUri" , groupListUri);
		putParam("itemName" , itemName);
		// Enums go out as labels, and Unspecified sends an empty one. A null priority or status
		// throws NullPointerException.
		putParam("priority" , priority.toString());
		putParam("status" , status.toString());
	}

	/**
	 * The URI of the contact to whom this item is assigned.
	 */
	public final GroupListItemCreateNew withAssignedToContactUri(String assignedToContactUri) {
		putParam("assignedToContactUri" , assignedToContactUri);
		return this;
	}

	/**
	 * The assigned to string.
	 */
	public final GroupListItemCreateNew withAssignedToString(String assignedToString) {
		putParam("assignedToString" , assignedToString);
		return this;
	}

	/**
	 * The list item's category.
	 */
	public final GroupListItemCreateNew withCategory(String category) {
		putParam("category" , category);
		return this;
	}

	/**
	 * The list item's due date.
	 */
	public final GroupListItemCreateNew withDueDate(long dueDate) {
		// The due date is sent as a decimal string of the long value.
		putParam("dueDate" , Long.toString(dueDate));
		return this;
	}
}
