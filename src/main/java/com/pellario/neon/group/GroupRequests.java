/*
 * Collects static factory methods, each building one request type by passing its arguments
 * unchanged and in the same order to that type's constructor and returning the new instance.
 * Nothing here sends a request; callers pass the result on, for example to GroupService.send when
 * it is a ServiceRequest. Because this class is public and in the same package, it is how code
 * elsewhere reaches the package-private constructors of GroupClearSplatGroup,
 * GroupConversationClear and GroupClearSplatConversation. Argument order differs from method to
 * method, so check each signature rather than assuming the group uri comes first. The class is
 * abstract and has only static members, so it is not instantiated directly.
 */
package com.pellario.neon.group;

import java.util.List;

import org.json.JSONObject;

public abstract class GroupRequests {

	/**
	 * The first parameter, named type, ends up as the request's groupUri parameter.
	 */
	public static GroupClearSplatGroup createClearSplatGroup(final String type, final GroupSplatType splatType) {
		return new GroupClearSplatGroup(type, splatType);
	}

	public static GroupConversationClear createConversationClear(final String conversationUri) {
		return new GroupConversationClear(conversationUri);
	}

	public static GroupCreateNew createFlagged(final boolean allowNonAdminToInvite, final String name) {
		return new GroupCreateNew(allowNonAdminToInvite, name);
	}

	public static GroupCustomIconChange createStringPair(final String customIcon, final String groupUri) {
		return new GroupCustomIconChange(customIcon, groupUri);
	}

	public static GroupInvitationResponse createGlobal(final String invitationId, final InvitationResponseType responseType) {
		return new GroupInvitationResponse(invitationId, responseType);
	}

	public static GroupConversationOpen createNamed(final String conversationUri) {
		return new GroupConversationOpen(conversationUri);
	}

	/**
	 * The single argument is the conversation uri that GroupClearSplatConversation sends as
	 * conversationUri.
	 */
	public static GroupClearSplatConversation createSingle(final String first) {
		return new GroupClearSplatConversation(first);
	}

	public static GroupInvitationSentRemove createSingleUnused(final String invitationId) {
		return new GroupInvitationSentRemove(invitationId);
	}

	/**
	 * The order follows the GroupListItemCreateNew constructor: list, item name, then priority,
	 * then status.
	 */
	public static GroupListItemCreateNew createFourArg(final String groupListUri, final String itemName, final ListItemPriority priority, final ListItemStatus status) {
		return new GroupListItemCreateNew(groupListUri, itemName, priority, status);
	}

	public static GroupConversationStart createPair(final String groupUri, final String name) {
		return new GroupConversationStart(groupUri, name);
	}

	/**
	 * first is the list item id and second the list uri, matching the itemId then listUri order in
	 * GroupClearSplatListItem.
	 */
	public static GroupClearSplatListItem createPairAlt(final String first, final String second) {
		return new GroupClearSplatListItem(first, second);
	}

	public static GroupListDiscuss createWrapped(final String groupListUri, final String message) {
		return new GroupListDiscuss(groupListUri, message);
	}

	public static GroupListItemDelete createPairB(final String groupListUri, final String itemId) {
		return new GroupListItemDelete(groupListUri, itemId);
	}

	/**
	 * Takes the contact uri before the group uri, the reverse of createPairD just below.
	 */
	public static GroupMemberAdminAdd createPairC(final String contactUri, final String groupUri) {
		return new GroupMemberAdminAdd(contactUri, groupUri);
	}

	/**
	 * Here the group uri comes first and the invitee second.
	 */
	public static GroupMemberInvite createPairD(final String groupUri, final String invitee) {
		return new GroupMemberInvite(groupUri, invitee);
	}

	/**
	 * All three parameters are String, so the types cannot catch a swap; keep the order alternate
	 * text, conversation uri, message key.
	 */
	public static GroupMessageRecall createTriple(final String alternateText, final String conversationUri, final String messageKey) {
		return new GroupMessageRecall(alternateText, conversationUri, messageKey);
	}

	public static GroupPictureShare createPairE(final String groupUri, final String picturePath) {
		return new GroupPictureShare(groupUri, picturePath);
	}

	public static GroupPersonalQRCodeDisplayed createBool(final boolean displayed) {
		return new GroupPersonalQRCodeDisplayed(displayed);
	}

	public static GroupPictureDelete createBoolString(final boolean localOnly, final String pictureUri) {
		return new GroupPictureDelete(localOnly, pictureUri);
	}

	public static GroupQRCodeGet createSingleGUnused(final String groupUri) {
		return new GroupQRCodeGet(groupUri);
	}

	public static GroupConversationTypingStarted createTextRequest(final String conversationUri) {
		return new GroupConversationTypingStarted(conversationUri);
	}

	/**
	 * Same caution as createTriple: three Strings in the order alternative text, conversation
	 * messages uri, sticker id.
	 */
	public static GroupStickerSend createTripleB(final String alternativeText, final String conversationMessagesUri, final String stickerId) {
		return new GroupStickerSend(alternativeText, conversationMessagesUri, stickerId);
	}

	public static GroupPictureCommentAdd createTextPairRequest(final String message, final String pictureUri) {
		return new GroupPictureCommentAdd(message, pictureUri);
	}

	/**
	 * Returns a GroupClearSplatList for the given list uri.
	 */
	public static GroupClearSplatList createTextValueRequest(final String listUri) {
		return new GroupClearSplatList(listUri);
	}

	/**
	 * The element list reference is handed to the constructor as is; this method makes no copy of
	 * it.
	 */
	public static RequestListChange createJsonList(final List<JSONObject> elements, final String type) {
		return new RequestListChange(elements, type);
	}

	/**
	 * Like createJsonList, passes the list reference and type straight through without copying.
	 */
	public static RequestListRemove createJsonListB(final List<JSONObject> elements, final String type) {
		return new RequestListRemove(elements, type);
	}
}
