package com.pellario.neon.group;

/**
 * Package-private constructor.
 */
public final class GroupPictureFavoriteTagAdd extends ServiceRequest {
	/**
	 * Tag a picture as a favorite.
	 * 
	 * @param pictureUri
	 *            The pictureUri of the group picture to tag as a favorite.
	 */
	GroupPictureFavoriteTagAdd(String pictureUri) {
		super("groupPictureFavoriteTagAdd");
		putParam("pictureUri" , pictureUri);
	}

	/**
	 * Adds a favorite message to the group picture.
	 */
	public final GroupPictureFavoriteTagAdd withMessage(String message) {
		// Optional. Without it, this class sends only pictureUri.
		putParam("message" , message);
		return this;
	}
}
