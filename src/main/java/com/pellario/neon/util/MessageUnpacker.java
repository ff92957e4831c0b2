package com.pellario.neon.util;

import java.nio.charset.StandardCharsets;

/**
 * Turns a packed core message back into its JSON text; messages are packed as UTF-8.
 */
public final class MessageUnpacker {

    public String unpack(final byte[] packed) {
        return new String(packed, StandardCharsets.UTF_8);
    }
}
