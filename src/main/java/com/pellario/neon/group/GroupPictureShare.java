package com.pellario.neon.group;

/**
 * Package-private. groupUri and picturePath are required, while the caption, alternate text,
 * conversation and thumbnail are optional chainable setters.
 */
public final class GroupPictureShare extends ServiceRequest {
	/**
	 * Share a picture in the group.
	 * 
	 * @param groupUri
	 *            The group that the picture will be shared with.
	 * @param picturePath
	 *            The path to the group picture.
	 */
	GroupPictureShare(String groupUri, String picturePath) {
		super("groupPictureShare");
		putParam("groupUri" , groupUri);
		putParam("picturePath" , picturePath);
	}

	/**
	 * The alternate text for the picture.
	 */
	public final GroupPictureShare withAlternateText(String alternateText) {
		putParam("alternateText" , alternateText);
		return this;
	}

	/**
	 * The caption for the group picture.
	 */
	public final GroupPictureShare withCaption(String caption) {
		putParam("caption" , caption);
		return this;
	}

	/**
	 * The specific conversation to send the picture to.
	 */
	public final GroupPictureShare withConversationUri(String conversationUri) {
		// If this is not called, the request carries groupUri but no conversationUri.
		putParam("conversationUri" , conversationUri);
		return this;
	}

	/**
	 * A path to a thumbnail image for the group picture.
	 */
	public final GroupPictureShare withPicturePathThumbnail(String picturePathThumbnail) {
		putParam("picturePathThumbnail" , picturePathThumbnail);
		return this;
	}
}
