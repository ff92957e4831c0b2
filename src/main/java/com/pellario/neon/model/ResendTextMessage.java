/*
 * Resends one text message in a conversation. The id is sent as decimal text.
 */
package com.pellario.neon.model;

/**
 * @see TextMessage
 */

public final class ResendTextMessage extends BaseRequest {
    ResendTextMessage(String conversationUri, long id) {
        super("resendTextMessage");
        putField("conversationUri", conversationUri);
        putField("id", Long.toString(id));
    }
}
