package com.pellario.neon.model;

/**
 * Request to send a broadcast
 */
public final class PersonalMessageBroadcast extends BaseRequest {
    /**
     * Package-private constructor; the text is the only field sent.
     */
    PersonalMessageBroadcast(String text) {
        super("personalMessageBroadcast");
        putField("text", text);
    }
}
