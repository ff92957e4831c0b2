package com.pellario.neon.group;

import org.json.JSONObject;

public final class GroupMessageSend extends ServiceRequest {
	/**
	 * Send a group message.
	 * 
	 * @param conversationMessagesUri
	 *            The conversation messages URI to which the message will be sent.
	 * @param message
	 *            The message to be sent.
	 */
	GroupMessageSend(String conversationMessagesUri, String message) {
		super("groupMessageSend");
		putParam("conversationMessagesUri" , conversationMessagesUri);
		putParam("message" , message);
	}

	/**
	 * The optional message quote.
	 */
	public final GroupMessageSend withQuote(JSONObject quote) {
		// The quote and system objects are passed to putParam as JSONObjects, not as strings.
		putParam("quote" , quote);
		return this;
	}

	/**
	 * The optional system message content.
	 */
	public final GroupMessageSend withSystem(JSONObject system) {
		putParam("system" , system);
		return this;
	}

	/**
	 * The optional message type.
	 */
	public final GroupMessageSend withType(MessageType type) {
		// Unspecified sends an empty type label, and a null type throws NullPointerException.
		putParam("type" , type.toString());
		return this;
	}
}
