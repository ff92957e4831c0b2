package com.pellario.neon.util;

import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.iceberg.LocalContact;

/**
 * What the address book knows of a PIN.
 */
public final class PinUtils {

    private PinUtils() {
    }

    /** The registration id of the address-book contact that holds the PIN; 0 when none does. */
    public static long lookup(String pin) {
        LocalContact contact = ContactNames.getContact(pin);
        return contact == null ? 0L : contact.regId;
    }
}
