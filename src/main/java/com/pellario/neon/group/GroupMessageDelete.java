package com.pellario.neon.group;

/**
 * Package-private. The message is identified by conversationUri together with messageKey.
 */
public final class GroupMessageDelete extends ServiceRequest {
	/**
	 * Delete a group message.
	 * 
	 * @param conversationUri
	 *            The conversation the message is in.
	 * @param messageKey
	 *            The unique identifier of the message to be deleted.
	 */
	GroupMessageDelete(String conversationUri, String messageKey) {
		super("groupMessageDelete");
		putParam("conversationUri" , conversationUri);
		putParam("messageKey" , messageKey);
	}
}
