package com.pellario.neon.model;

import java.util.List;

/**
 * Send a text message.
 */

public final class TextMessage extends BaseRequest {
    TextMessage(String text, List<String> to) {
        super("textMessage");
        putField("text", text);
        putField("to", to);
    }

    /**
     * Set the priority
     *
     * @param priority the text message will be delivered with.
     */
    public final TextMessage setPriority(MessagePriority priority) {
        // Null throws NullPointerException; Unspecified sends an empty priority; no call omits the
        // field.
        putField("priority", priority.toString());
        return this;
    }
}
