package com.pellario.neon.model;

/**
 * Request to set the vanity PIN.
 */

public final class SetVanityPin extends BaseRequest {
    SetVanityPin(String vanityPin) {
        // Package-private constructor; the PIN string is the only field.
        super("setVanityPin");
        putField("vanityPin", vanityPin);
    }
}
