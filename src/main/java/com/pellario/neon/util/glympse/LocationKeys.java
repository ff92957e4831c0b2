package com.pellario.neon.util.glympse;

import com.pellario.neon.model.TextMessageContext;

/**
 * The key under which a live-location share is looked up: the invite code that the message's text
 * context carries ("code" in its data, else its payload).
 */
public final class LocationKeys {

    private LocationKeys() {
    }

    public static String forChannel(TextMessageContext context) {
        if (context == null) {
            return null;
        }
        final String code = context.data == null ? "" : context.data.optString("code");
        return code.isEmpty() ? context.payload : code;
    }
}
