package com.pellario.neon.group;

/**
 * Takes only pictureUri. There is no message option as in GroupPictureFavoriteTagAdd.
 */
public final class GroupPictureFavoriteTagRemove extends ServiceRequest {
	/**
	 * Remove the favorite tag from a picture.
	 * 
	 * @param pictureUri
	 *            The pictureUri of the group picture to untag.
	 */
	GroupPictureFavoriteTagRemove(String pictureUri) {
		super("groupPictureFavoriteTagRemove");
		putParam("pictureUri" , pictureUri);
	}
}
