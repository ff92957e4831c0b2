/*
 * Statuses passed when creating a list item, where toString returns each label and Unspecified
 * returns an empty one.
 */
package com.pellario.neon.group;

public enum ListItemStatus {
	Pending ("Pending"),
	Completed ("Completed"),
	Unspecified ("");
	
	//Data
	private final String label;
	
	//Constructors
	private ListItemStatus(String label){
		this.label = label;
	}

	@Override
	public final String toString(){
		return label;
	}
}
