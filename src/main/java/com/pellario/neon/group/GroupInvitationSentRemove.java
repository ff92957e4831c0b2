package com.pellario.neon.group;

/**
 * Package-private constructor, so only this package can build this request.
 */
public final class GroupInvitationSentRemove extends ServiceRequest {
	/**
	 * Remove a sent group invitation.
	 * 
	 * @param invitationId
	 *            The invitation id to be removed.
	 */
	GroupInvitationSentRemove(String invitationId) {
		super("groupInvitationSentRemove");
		putParam("invitationId" , invitationId);
	}
}
