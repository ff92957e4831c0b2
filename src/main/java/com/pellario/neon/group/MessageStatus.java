package com.pellario.neon.group;

/**
 * State of a group message. Labels equal the names, except Unspecified's empty one.
 */
public enum MessageStatus {
	Read ("Read"),
	Failed ("Failed"),
	Deleted ("Deleted"),
	Recalled ("Recalled"),
	Unspecified("");
	
	//Data
	private final String label;

	//Constructors
	private MessageStatus(String label){
		this.label = label;
	}

	@Override
	public final String toString(){
		return label;
	}
}
