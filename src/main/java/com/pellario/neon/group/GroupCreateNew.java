package com.pellario.neon.group;

/**
 * The constructor is package-private, so only this package can create the request. The optional
 * with* setters are public and return this for chaining.
 */
public final class GroupCreateNew extends ServiceRequest {
	/**
	 * Creates a new group.
	 * 
	 * @param allowNonAdminToInvite
	 *            When true, allow any member to invite new members.
	 * @param name
	 *            The group's name.
	 */
	GroupCreateNew(boolean allowNonAdminToInvite, String name) {
		super("groupCreateNew");
		putParam("allowNonAdminToInvite" , allowNonAdminToInvite);
		putParam("name" , name);
	}

	/**
	 * An optional parameter to enable client correlation of the request and the reply.
	 */
	public final GroupCreateNew withCookie(String cookie) {
		putParam("cookie" , cookie);
		return this;
	}

	/**
	 * The custom icon.
	 */
	public final GroupCreateNew withCustomIcon(String customIcon) {
		putParam("customIcon" , customIcon);
		return this;
	}

	/**
	 * The group's description.
	 */
	public final GroupCreateNew withDescription(String description) {
		putParam("description" , description);
		return this;
	}

	/**
	 * The default icon.
	 */
	public final GroupCreateNew withIcon(long icon) {
		// The icon is sent as a decimal string, so 7 goes as "7". The boolean flags are passed as
		// booleans.
		putParam("icon" , Long.toString(icon));
		return this;
	}

	/**
	 * Whether the group is protected.
	 */
	public final GroupCreateNew withProtected(boolean isProtected) {
		putParam("isProtected" , isProtected);
		return this;
	}

	/**
	 * The localized name of the general discussion conversation.
	 */
	public final GroupCreateNew withLocalizedGeneralDiscussionName(String localizedGeneralDiscussionName) {
		// The wire key is localizedGeneralDiscussionConversationName, which is longer than the
		// method name.
		putParam("localizedGeneralDiscussionConversationName" , localizedGeneralDiscussionName);
		return this;
	}

	/**
	 * The group's passphrase.
	 */
	public final GroupCreateNew withPassphrase(String passphrase) {
		putParam("passphrase" , passphrase);
		return this;
	}
}
