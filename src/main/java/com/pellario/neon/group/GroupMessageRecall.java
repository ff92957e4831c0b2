package com.pellario.neon.group;

/**
 * alternateText comes first, before conversationUri and messageKey. All three are Strings, so keep
 * the argument order straight.
 */
public final class GroupMessageRecall extends ServiceRequest {
	/**
	 * Recall a group message.
	 * 
	 * @param alternateText
	 *            The alternate text to use for the recalled message.
	 * @param conversationUri
	 *            The conversation in which a message will be recalled.
	 * @param messageKey
	 *            The unique identifier of the message to be recalled.
	 */
	GroupMessageRecall(String alternateText, String conversationUri, String messageKey) {
		super("groupMessageRecall");
		putParam("alternateText" , alternateText);
		putParam("conversationUri" , conversationUri);
		putParam("messageKey" , messageKey);
	}
}
