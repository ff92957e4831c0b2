package com.pellario.neon.group;

/**
 * Where an accepted group invitation stands. Labels equal the names, except Unspecified's empty one.
 */
public enum InvitationState {
	InvitationAcceptedWaitingForConfirmation ("InvitationAcceptedWaitingForConfirmation"),
	InvitationAcceptedWaitingForPasswordVerification ("InvitationAcceptedWaitingForPasswordVerification"),
	FailedToJoinBadPassword ("FailedToJoinBadPassword"),
	FailedToJoinNoInvitation ("FailedToJoinNoInvitation"),
	FailedToJoinTooManyMembers ("FailedToJoinTooManyMembers"),
	Unspecified("");
	
	//Data
	private final String label;

	//Constructors
	private InvitationState(String label){
		this.label = label;
	}

	@Override
	public final String toString(){
		return label;
	}
}
