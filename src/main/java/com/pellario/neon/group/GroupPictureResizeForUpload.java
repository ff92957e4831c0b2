package com.pellario.neon.group;

/**
 * Package-private. The three String arguments are groupUri, picturePath and tempDir in that order,
 * so a swap still compiles.
 */
public final class GroupPictureResizeForUpload extends ServiceRequest {
	/**
	 * Resizes a group picture before it is uploaded.
	 * 
	 * @param groupUri
	 *            The group the group picture will be sent to.
	 * @param picturePath
	 *            The path to the local picture file.
	 * @param tempDir
	 *            The temporary directory for the resized group picture.
	 */
	GroupPictureResizeForUpload(String groupUri, String picturePath, String tempDir) {
		super("groupPictureResizeForUpload");
		putParam("groupUri" , groupUri);
		putParam("picturePath" , picturePath);
		putParam("tempDir" , tempDir);
	}
}
