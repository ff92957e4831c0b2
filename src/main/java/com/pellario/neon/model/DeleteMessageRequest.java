/*
 * Builds a "deleteMessage" request. The numeric message id is stored as decimal text, so 42
 * becomes "42".
 */
package com.pellario.neon.model;

public final class DeleteMessageRequest extends BaseRequest {

    DeleteMessageRequest(String conversationUri, long id) {
        super("deleteMessage");
        putField("conversationUri", conversationUri);
        putField("id", Long.toString(id));
    }

}
