package com.pellario.neon.group;

import java.util.List;

import org.json.JSONObject;

/**
 * Static factories only. Each one passes its arguments to the request constructor unchanged and in
 * the same order. GroupClearSplatGroup and GroupConversationClear have package-private
 * constructors, so code outside this package can only build them through here.
 */
public abstract class GroupRequests {

	/**
	 * type is sent as groupUri. splatType must not be null, because its toString is called when
	 * the request is built.
	 */
	public static GroupClearSplatGroup createClearSplatGroup(final String type, final GroupSplatType splatType) {
		return new GroupClearSplatGroup(type, splatType);
	}

	public static GroupConversationClear createConversationClear(final String type) {
		return new GroupConversationClear(type);
	}

	public static GroupCreateNew createFlagged(final boolean triState, final String type) {
		return new GroupCreateNew(triState, type);
	}

	public static GroupCustomIconChange createStringPair(final String first, final String second) {
		return new GroupCustomIconChange(first, second);
	}

	public static GroupInvitationResponse createGlobal(final String timestamp, final InvitationResponseType keyType) {
		return new GroupInvitationResponse(timestamp, keyType);
	}

	public static GroupConversationOpen createNamed(final String name) {
		return new GroupConversationOpen(name);
	}

	public static GroupClearSplatConversation createSingle(final String first) {
		return new GroupClearSplatConversation(first);
	}

	public static GroupInvitationSentRemove createSingleUnused(final String cookie) {
		return new GroupInvitationSentRemove(cookie);
	}

	/**
	 * The order follows the GroupListItemCreateNew constructor: list, item name, then priority,
	 * then status.
	 */
	public static GroupListItemCreateNew createFourArg(final String text, final String prefix, final ListItemPriority first, final ListItemStatus second) {
		return new GroupListItemCreateNew(text, prefix, first, second);
	}

	public static GroupConversationStart createPair(final String string0, final String string1) {
		return new GroupConversationStart(string0, string1);
	}

	public static GroupClearSplatListItem createPairAlt(final String first, final String second) {
		return new GroupClearSplatListItem(first, second);
	}

	public static GroupListDiscuss createWrapped(final String first, final String second) {
		return new GroupListDiscuss(first, second);
	}

	public static GroupListItemDelete createPairB(final String cookie, final String lat) {
		return new GroupListItemDelete(cookie, lat);
	}

	public static GroupMemberAdminAdd createPairC(final String cookie, final String valueType) {
		return new GroupMemberAdminAdd(cookie, valueType);
	}

	public static GroupMemberInvite createPairD(final String string0, final String string1) {
		return new GroupMemberInvite(string0, string1);
	}

	public static GroupMessageRecall createTriple(final String state, final String timestamp, final String second) {
		return new GroupMessageRecall(state, timestamp, second);
	}

	public static GroupPictureShare createPairE(final String state, final String timestamp) {
		return new GroupPictureShare(state, timestamp);
	}

	public static GroupPersonalQRCodeDisplayed createBool(final boolean state) {
		return new GroupPersonalQRCodeDisplayed(state);
	}

	public static GroupPictureDelete createBoolString(final boolean state, final String timestamp) {
		return new GroupPictureDelete(state, timestamp);
	}

	public static GroupQRCodeGet createSingleGUnused(final String string0) {
		return new GroupQRCodeGet(string0);
	}

	public static GroupConversationTypingStarted createTextRequest(final String value) {
		return new GroupConversationTypingStarted(value);
	}

	public static GroupStickerSend createTripleB(final String state, final String timestamp, final String second) {
		return new GroupStickerSend(state, timestamp, second);
	}

	public static GroupPictureCommentAdd createTextPairRequest(final String first, final String second) {
		return new GroupPictureCommentAdd(first, second);
	}

	public static GroupClearSplatList createTextValueRequest(final String value) {
		return new GroupClearSplatList(value);
	}

	public static RequestListChange createJsonList(final List<JSONObject> data, final String timestamp) {
		return new RequestListChange(data, timestamp);
	}

	public static RequestListRemove createJsonListB(final List<JSONObject> data, final String timestamp) {
		return new RequestListRemove(data, timestamp);
	}
}
