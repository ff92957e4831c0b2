/*
 * Sends a ping to the listed recipients.
 */
package com.pellario.neon.model;

import java.util.List;

public final class PingMessage extends BaseRequest {
    public PingMessage(List<String> to) {
        super("pingMessage");
        putField("to", to);
    }
}
