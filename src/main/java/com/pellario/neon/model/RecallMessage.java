/*
 * Recalls one message in a conversation. The id is sent as decimal text.
 */
package com.pellario.neon.model;

public final class RecallMessage extends BaseRequest {
    RecallMessage(String conversationUri, long id) {
        super("recallMessage");
        putField("conversationUri", conversationUri);
        putField("id", Long.toString(id));
    }
}
