package com.pellario.neon.group;

/**
 * Asks for the text of an email invitation to the group with this invite code; the answer,
 * "groupEmailInviteResponse", carries the same cookie and the invitation's "link".
 */
public final class GroupEmailInvite extends ServiceRequest {

	GroupEmailInvite(String inviteCode) {
		super("groupEmailInvite");
		putParam("inviteCode", inviteCode);
	}

	/** Ties the answer to the request that asked for it. */
	public final GroupEmailInvite withId(String cookie) {
		putParam("cookie", cookie);
		return this;
	}
}
