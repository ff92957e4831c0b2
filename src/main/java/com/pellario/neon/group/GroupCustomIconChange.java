package com.pellario.neon.group;

public final class GroupCustomIconChange extends ServiceRequest {
	/**
	 * Changes the group's custom icon.
	 * 
	 * @param customIcon
	 *            The path to the custom icon.
	 * @param groupUri
	 *            The group for which the custom icon is changed.
	 */
	GroupCustomIconChange(String customIcon, String groupUri) {
		super("groupCustomIconChange");
		putParam("customIcon" , customIcon);
		putParam("groupUri" , groupUri);
	}

	/**
	 * Marks the custom icon as deleted.
	 */
	public final GroupCustomIconChange markIconDeleted() {
		// Adds deleteCustomIcon=true next to the customIcon path. Nothing in this class clears it
		// once set.
		putParam("deleteCustomIcon" , true);
		return this;
	}
}
