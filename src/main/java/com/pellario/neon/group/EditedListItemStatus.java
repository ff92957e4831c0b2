/*
 * Statuses for edited list items, where toString returns the label sent by GroupListItemEdit and
 * Unspecified gives an empty string.
 */
package com.pellario.neon.group;

public enum EditedListItemStatus {
	Pending ("Pending"),
	Completed ("Completed"),
	Unspecified ("");
	
	//Data
	private final String label;
	
	//Constructors
	private EditedListItemStatus(String label){
		this.label = label;
	}

	@Override
	public final String toString(){
		return label;
	}
}
