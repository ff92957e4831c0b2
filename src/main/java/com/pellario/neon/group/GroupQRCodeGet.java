package com.pellario.neon.group;

public final class GroupQRCodeGet extends ServiceRequest {
	/**
	 * Gets the QRCode for a group.
	 * 
	 * @param groupUri
	 *            The group's URI for which the QRCode will be returned.
	 */
	GroupQRCodeGet(String groupUri) {
		super("groupQRCodeGet");
		putParam("groupUri" , groupUri);
	}

	/**
	 * An optional parameter to enable client correlation of the request and the reply.
	 */
	public final GroupQRCodeGet withCookie(String cookie) {
		// Chainable. The cookie goes in the same payload as groupUri.
		putParam("cookie" , cookie);
		return this;
	}
}
