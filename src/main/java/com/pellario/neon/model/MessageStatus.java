/*
 * Reports a receipt status for one message. The id is sent as decimal text, so 42 becomes "42".
 */
package com.pellario.neon.model;

public final class MessageStatus extends BaseRequest {
    MessageStatus(String conversationUri, long id, ReceiptStatus receiptStatus) {
        super("messageStatus");
        putField("conversationUri", conversationUri);
        putField("id", Long.toString(id));
        putField("status", receiptStatus.toString());
    }
}
