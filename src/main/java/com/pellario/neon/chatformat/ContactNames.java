package com.pellario.neon.chatformat;

import android.text.TextUtils;

import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;

/**
 * The names a contact is shown under.
 */
public final class ContactNames {

    private ContactNames() {
    }

    /**
     * The contact's own name; without one, its PIN, then its first address. A missing contact has
     * the empty name.
     */
    public static String getDisplayName(Contact contact) {
        if (contact == null) {
            return "";
        }
        String name = contact.displayName == null ? "" : contact.displayName.trim();
        if (!name.isEmpty()) {
            return name;
        }
        return getFallbackName(contact);
    }

    /** The name used where the contact has no display name: its PIN, else its first address. */
    public static String getFallbackName(Contact contact) {
        if (!TextUtils.isEmpty(contact.customPin)) {
            return contact.customPin;
        }
        for (String address : contact.addresses) {
            if (!TextUtils.isEmpty(address)) {
                return address;
            }
        }
        return "";
    }

    /** True for the uri of an address-book contact rather than of a user. */
    public static boolean isIcebergUri(String uri) {
        return uri != null && uri.startsWith(LocalContact.URI_PREFIX);
    }

    public static boolean isLocalContact(String uri) {
        return isIcebergUri(uri);
    }
}
