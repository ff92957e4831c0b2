/*
 * Static factories that each build one group request from their arguments and return it without
 * sending it. Every method passes its arguments to the request's constructor in the same order as
 * its own parameters, and it checks nothing. These shortcuts sit beside the ones inherited from
 * GroupRequests, so callers can reach every builder through this one class name.
 */
package com.pellario.neon.group;

import java.util.List;

import org.json.JSONObject;

/**
 * The request builders that callers name, beside those of GroupRequests.
 */
public final class GroupDefaults extends GroupRequests {

	public static GroupMessageDelete deleteMessage(final String conversationUri, final String messageKey) {
		return new GroupMessageDelete(conversationUri, messageKey);
	}

	/**
	 * Takes only the invite code. No group uri is needed to build this request.
	 */
	public static GroupEmailInvite forCode(final String inviteCode) {
		return new GroupEmailInvite(inviteCode);
	}

	public static GroupLeave leaveGroup(final String groupUri) {
		return new GroupLeave(groupUri);
	}

	public static GroupListStartNew newList(final String groupUri, final String name) {
		return new GroupListStartNew(groupUri, name);
	}

	public static GroupListItemDelete deleteItem(final String groupListUri, final String itemId) {
		return new GroupListItemDelete(groupListUri, itemId);
	}

	/**
	 * localOnly goes first here, ahead of the picture uri, in both this method and the
	 * constructor.
	 */
	public static GroupPictureDelete deletePicture(final boolean localOnly, final String pictureUri) {
		return new GroupPictureDelete(localOnly, pictureUri);
	}

	public static GroupMemberAdminAdd addAdmin(final String contactUri, final String groupUri) {
		return new GroupMemberAdminAdd(contactUri, groupUri);
	}

	public static GroupConversationDelete endChat(final String conversationUri) {
		return new GroupConversationDelete(conversationUri);
	}

	public static GroupListDelete deleteList(final String groupListUri) {
		return new GroupListDelete(groupListUri);
	}

	public static GroupListItemEdit editItem(final String groupListUri, final String itemId) {
		return new GroupListItemEdit(groupListUri, itemId);
	}

	/**
	 * The priority and status are passed as enum values, so the item starts with both already set.
	 */
	public static GroupListItemCreateNew newListItem(final String groupListUri, final String itemName, final ListItemPriority priority, final ListItemStatus status) {
		return new GroupListItemCreateNew(groupListUri, itemName, priority, status);
	}

	public static GroupMessageSend newGroupMessage(final String conversationUri, final String message) {
		return new GroupMessageSend(conversationUri, message);
	}

	/**
	 * alternateText is the first argument, ahead of the conversation uri and the message key.
	 */
	public static GroupMessageRecall recallMessage(final String alternateText, final String conversationUri, final String messageKey) {
		return new GroupMessageRecall(alternateText, conversationUri, messageKey);
	}

	/**
	 * tempDir is passed through with the picture path; the resizing itself happens in the request,
	 * not here.
	 */
	public static GroupPictureResizeForUpload resizePicture(final String groupUri, final String picturePath, final String tempDir) {
		return new GroupPictureResizeForUpload(groupUri, picturePath, tempDir);
	}

	public static GroupPictureShare sharePicture(final String groupUri, final String picturePath) {
		return new GroupPictureShare(groupUri, picturePath);
	}

	/**
	 * Takes the invitation id rather than a group uri, unlike most builders here.
	 */
	public static GroupInvitationSentRemove cancelInvite(final String invitationId) {
		return new GroupInvitationSentRemove(invitationId);
	}

	/**
	 * Builds exactly the same RequestListChange from the same arguments as setAttributes below.
	 */
	public static RequestListChange createUpdateRequest(final List<JSONObject> elements, final String type) {
		return new RequestListChange(elements, type);
	}

	/**
	 * Identical in effect to createUpdateRequest, with only the name different.
	 */
	public static RequestListChange setAttributes(final List<JSONObject> elements, final String type) {
		return new RequestListChange(elements, type);
	}

	/**
	 * likeRequest and unlikeRequest pair up: they add and remove the favorite tag on the same
	 * picture uri.
	 */
	public static GroupPictureFavoriteTagAdd likeRequest(final String pictureUri) {
		return new GroupPictureFavoriteTagAdd(pictureUri);
	}

	public static GroupPictureFavoriteTagRemove unlikeRequest(final String pictureUri) {
		return new GroupPictureFavoriteTagRemove(pictureUri);
	}
}
