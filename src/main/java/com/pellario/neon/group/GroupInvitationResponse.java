package com.pellario.neon.group;

public final class GroupInvitationResponse extends ServiceRequest {
	/**
	 * The response to a group invitation.
	 * 
	 * @param invitationId
	 *            The invitation id.
	 * @param responseType
	 *            The type of invitation response to send.
	 */
	GroupInvitationResponse(String invitationId, InvitationResponseType responseType) {
		super("groupInvitationResponse");
		putParam("invitationId" , invitationId);
		// Sent as the enum's label. Unspecified sends an empty label, and a null responseType
		// throws NullPointerException.
		putParam("responseType" , responseType.toString());
	}
	
	/**
	 * Optional and chainable.
	 */
	public final GroupInvitationResponse withSecurityResponse(String securityResponse) {
		putParam("securityResponse" , securityResponse);
		return this;
	}
}
