package com.pellario.neon.group;

/**
 * Only groupListUri and itemId are required. Each with* call adds one field, and this class sends
 * no field that was never set.
 */
public final class GroupListItemEdit extends ServiceRequest {
	/**
	 * Edits properties of a group list item.
	 * 
	 * @param groupListUri
	 *            The URI of the GroupList being edited.
	 * @param itemId
	 *            The unique identifier of the item to edit.
	 */
	GroupListItemEdit(String groupListUri, String itemId) {
		super("groupListItemEdit");
		putParam("groupListUri" , groupListUri);
		putParam("itemId" , itemId);
	}

	/**
	 * The URI of the contact to whom this item is assigned.
	 */
	public final GroupListItemEdit withAssignedToContactUri(String assignedToContactUri) {
		putParam("assignedToContactUri" , assignedToContactUri);
		return this;
	}

	/**
	 * The assigned to string.
	 */
	public final GroupListItemEdit withAssignedToString(String assignedToString) {
		putParam("assignedToString" , assignedToString);
		return this;
	}

	/**
	 * The list item's category.
	 */
	public final GroupListItemEdit withCategory(String category) {
		putParam("category" , category);
		return this;
	}

	/**
	 * The list item's due date.
	 */
	public final GroupListItemEdit withDueDate(long dueDate) {
		// The due date goes out as a decimal string, so 1500 is sent as "1500".
		putParam("dueDate" , Long.toString(dueDate));
		return this;
	}

	/**
	 * The name of the list item.
	 */
	public final GroupListItemEdit withItemName(String itemName) {
		putParam("itemName" , itemName);
		return this;
	}

	/**
	 * The list item's priority.
	 */
	public final GroupListItemEdit withPriority(EditedListItemPriority priority) {
		// Takes EditedListItemPriority, not ListItemPriority. The labels match, but the two types
		// are not interchangeable.
		putParam("priority" , priority.toString());
		return this;
	}

	/**
	 * The list item's status.
	 */
	public final GroupListItemEdit withStatus(EditedListItemStatus status) {
		putParam("status" , status.toString());
		return this;
	}
}
