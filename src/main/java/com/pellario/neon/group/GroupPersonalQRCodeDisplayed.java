package com.pellario.neon.group;

/**
 * Package-private constructor.
 */
public final class GroupPersonalQRCodeDisplayed extends ServiceRequest {
	/**
	 * Reports whether the personal QRCode was displayed.
	 * 
	 * @param displayed
	 *            True if the QRCode was displayed (false, otherwise).
	 */
	GroupPersonalQRCodeDisplayed(boolean displayed) {
		super("groupPersonalQRCodeDisplayed");
		putParam("displayed" , displayed);
	}

	/**
	 * The QRCode.
	 */
	public final GroupPersonalQRCodeDisplayed withQrCode(String qrCode) {
		// The wire key is lowercase qrcode, the same as in GroupQRCodeScannedRequestGroupAccess.
		putParam("qrcode" , qrCode);
		return this;
	}
}
