/*
 * Responses to a group invitation, where toString yields the label that GroupInvitationResponse
 * sends as responseType and Unspecified's label is empty.
 */
package com.pellario.neon.group;

public enum InvitationResponseType {
    Accept ("Accept"),
	DeclineDontSendResponse ("DeclineDontSendResponse"),
	DeclineSendResponse ("DeclineSendResponse"),
	Unspecified ("");
	
	//Data
	private final String label;
	
	//Constructors
	private InvitationResponseType(String label){
		this.label = label;
	}

	@Override
	public final String toString(){
		return label;
	}
}
