package com.pellario.neon.group;

public final class GroupQRCodeScannedRequestGroupAccess extends ServiceRequest {
	/**
	 * Requests to join a group via a scanned QRCode.
	 * 
	 * @param cookie
	 *            The cookie for correlating the request and the reply.
	 * @param qrCode
	 *            The scanned QRCode.
	 */
	public GroupQRCodeScannedRequestGroupAccess(String cookie, String qrCode) {
		super("groupQRCodeScannedRequestGroupAccess");
		putParam("cookie" , cookie);
		// The key is lowercase qrcode. The cookie is required here, not optional.
		putParam("qrcode" , qrCode);
	}
}
