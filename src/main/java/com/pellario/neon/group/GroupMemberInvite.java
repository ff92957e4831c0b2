package com.pellario.neon.group;

/**
 * Package-private constructor. All five with* options are optional and chainable.
 */
public final class GroupMemberInvite extends ServiceRequest {
	/**
	 * Invite someone to the group.
	 * 
	 * @param groupUri
	 *            The group's URI.
	 * @param invitee
	 *            The one to invite to the group.
	 */
	GroupMemberInvite(String groupUri, String invitee) {
		super("groupMemberInvite");
		putParam("groupUri" , groupUri);
		putParam("invitee" , invitee);
	}

	/**
	 * A hash sent to the invitee for automatically accepting the invitation.
	 */
	public final GroupMemberInvite withAutoAcceptHash(String autoAcceptHash) {
		putParam("autoAcceptHash" , autoAcceptHash);
		return this;
	}

	/**
	 * The invitee's vanity pin.
	 */
	public final GroupMemberInvite withInviteeVanityPin(String vanityPin) {
		// The wire key is inviteeVanityPin, not vanityPin.
		putParam("inviteeVanityPin" , vanityPin);
		return this;
	}

	/**
	 * An optional message to send to the invitee.
	 */
	public final GroupMemberInvite withMessage(String message) {
		putParam("message" , message);
		return this;
	}

	/**
	 * An optional security answer.
	 */
	public final GroupMemberInvite withSecurityAnswer(String securityAnswer) {
		// The security question and answer have separate setters. This class does not require both
		// to be set together.
		putParam("securityAnswer" , securityAnswer);
		return this;
	}

	/**
	 * An optional security question.
	 */
	public final GroupMemberInvite withSecurityQuestion(String securityQuestion) {
		putParam("securityQuestion" , securityQuestion);
		return this;
	}
}
