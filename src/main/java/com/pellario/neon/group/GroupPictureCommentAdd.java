package com.pellario.neon.group;

/**
 * message comes before pictureUri. Both are Strings, so a swapped call still compiles.
 */
public final class GroupPictureCommentAdd extends ServiceRequest {
	/**
	 * Add a comment message to the group's picture.
	 * 
	 * @param message
	 *            The comment to add to the picture.
	 * @param pictureUri
	 *            The group's picture URI on which a comment will be added.
	 */
	public GroupPictureCommentAdd(String message, String pictureUri) {
		super("groupPictureCommentAdd");
		putParam("message" , message);
		putParam("pictureUri" , pictureUri);
	}
}
