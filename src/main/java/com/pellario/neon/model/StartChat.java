/*
 * Starts a chat with a JSON invitee. setRequestPrivate adds "requestPrivate" set to true; without
 * that call the field is absent from the request.
 */
package com.pellario.neon.model;

import org.json.JSONObject;

public final class StartChat extends BaseRequest {
    StartChat(String conversationUri, JSONObject invitee) {
        super("startChat");
        putField("conversationUri", conversationUri);
        putField("invitee", invitee);
    }

    /**
     * Requests that this chat is a private chat.
     */
    public final StartChat setRequestPrivate() {
	    putField("requestPrivate", true);
	    return this;
    }
}
