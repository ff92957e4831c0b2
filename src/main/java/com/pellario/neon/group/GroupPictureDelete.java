package com.pellario.neon.group;

/**
 * Package-private. localOnly is the first argument and is sent as a boolean.
 */
public final class GroupPictureDelete extends ServiceRequest {
	/**
	 * Delete a group's picture.
	 * 
	 * @param localOnly
	 *            When true the picture is only removed locally.
	 * @param pictureUri
	 *            The picture's unique URI value to be deleted.
	 */
	GroupPictureDelete(boolean localOnly, String pictureUri) {
		super("groupPictureDelete");
		putParam("localOnly" , localOnly);
		putParam("pictureUri" , pictureUri);
	}
}
