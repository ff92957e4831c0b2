/*
 * Asks for the given vanity PIN to be resolved.
 */
package com.pellario.neon.model;

public final class ResolveVanityPin extends BaseRequest {
    ResolveVanityPin(String vanityPin) {
        super("resolveVanityPin");
        putField("vanityPin", vanityPin);
    }
}
