package com.pellario.neon.group;

/**
 * Kind of a system message in a group chat. Labels equal the names, except Unspecified's empty one.
 */
public enum SystemMessageType {
	Expired ("Expired"),
	Screencap ("Screencap"),
	Unspecified("");
	
	//Data
	private final String label;

	//Constructors
	private SystemMessageType(String label){
		this.label = label;
	}

	@Override
	public final String toString(){
		return label;
	}
}
