/*
 * Requests the newest text messages of a conversation, tagged with a context type and cookie.
 */
package com.pellario.neon.model;

public final class RequestNewestTextMessages extends BaseRequest {
    RequestNewestTextMessages(String contextType, String conversationUri, String cookie) {
        super("requestNewestTextMessages");
        putField("contextType", contextType);
        putField("conversationUri", conversationUri);
        putField("cookie", cookie);
    }
}
