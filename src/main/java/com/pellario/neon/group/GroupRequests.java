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

	public static GroupNamedRequest createNamed(final String name) {
		return new GroupNamedRequest(name);
	}

	public static GroupSingleRequest createSingle(final String first) {
		return new GroupSingleRequest(first);
	}

	public static GroupInvitationSentRemove createSingleUnused(final String cookie) {
		return new GroupInvitationSentRemove(cookie);
	}

	/**
	 * The order follows the GroupListItemEdit constructor: text, prefix, then priority, then
	 * status.
	 */
	public static GroupListItemEdit createFourArg(final String text, final String prefix, final ListItemPriority first, final ListItemStatus second) {
		return new GroupListItemEdit(text, prefix, first, second);
	}

	public static GroupPairRequest createPair(final String string0, final String string1) {
		return new GroupPairRequest(string0, string1);
	}

	public static GroupAltPairRequest createPairAlt(final String first, final String second) {
		return new GroupAltPairRequest(first, second);
	}

	public static GroupWrappedRequest createWrapped(final String first, final String second) {
		return new GroupWrappedRequest(first, second);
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

	public static GroupPictureCommentDelete createTriple(final String state, final String timestamp, final String second) {
		return new GroupPictureCommentDelete(state, timestamp, second);
	}

	public static GroupPictureDelete createPairE(final String state, final String timestamp) {
		return new GroupPictureDelete(state, timestamp);
	}

	public static GroupPersonalQRCodeDisplayed createBool(final boolean state) {
		return new GroupPersonalQRCodeDisplayed(state);
	}

	public static GroupFlaggedRequest createBoolString(final boolean state, final String timestamp) {
		return new GroupFlaggedRequest(state, timestamp);
	}

	public static GroupQRCodeGet createSingleGUnused(final String string0) {
		return new GroupQRCodeGet(string0);
	}

	public static GroupTextRequest createTextRequest(final String value) {
		return new GroupTextRequest(value);
	}

	public static GroupTripleRequest createTripleB(final String state, final String timestamp, final String second) {
		return new GroupTripleRequest(state, timestamp, second);
	}

	public static GroupTextPairRequest createTextPairRequest(final String first, final String second) {
		return new GroupTextPairRequest(first, second);
	}

	public static GroupTextValueRequest createTextValueRequest(final String value) {
		return new GroupTextValueRequest(value);
	}

	public static RequestListChange createJsonList(final List<JSONObject> data, final String timestamp) {
		return new RequestListChange(data, timestamp);
	}

	public static RequestListRemove createJsonListB(final List<JSONObject> data, final String timestamp) {
		return new RequestListRemove(data, timestamp);
	}
}
