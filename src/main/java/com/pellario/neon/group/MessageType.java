/*
 * Message types for GroupMessageSend.withType, which sends the toString label, with Unspecified
 * sending an empty string.
 */
package com.pellario.neon.group;

public enum MessageType {
	Text ("Text"),
	Quote ("Quote"),
	System ("System"),
	SharedUrl ("SharedUrl"),
	Unspecified("");
	
	//Data
	private final String label;

	//Constructors
	private MessageType(String label){
		this.label = label;
	}

	@Override
	public final String toString(){
		return label;
	}
}
