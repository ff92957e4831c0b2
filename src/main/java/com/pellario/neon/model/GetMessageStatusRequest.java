/*
 * Builds a "getMessageStatus" request for a conversation URI and a message id. The id is stored as
 * decimal text, so 7 becomes "7", and a cookie can be chained on.
 */
package com.pellario.neon.model;

public final class GetMessageStatusRequest extends BaseRequest {

    public GetMessageStatusRequest(String conversationUri, long messageId) {
        super("getMessageStatus");
        putField("conversationUri", conversationUri);
        putField("messageId", Long.toString(messageId));
    }

    public final GetMessageStatusRequest withCookie(String cookie) {
        putField("cookie", cookie);
        return this;
    }
}
