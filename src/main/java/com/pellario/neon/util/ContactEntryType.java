package com.pellario.neon.util;

/**
 * Whether a contact entry is a messenger user or a local address book contact.
 */
public enum ContactEntryType {
    USER, LOCAL
}
