package com.pellario.neon.chatformat;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.model.UserQuery;
import com.pellario.neon.reactive.DataSource;

import java.util.Collections;
import java.util.List;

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

    private static final String CONVERSATION_PREFIX = "bbmpim://conversation/";

    /** The address book's contacts and the store of users, handed on by BbmdsModel when it is built. */
    public static DataSource<List<LocalContact>> localContacts;
    public static EntityStore users;

    private static List<LocalContact> localContacts() {
        return localContacts == null ? Collections.<LocalContact>emptyList() : localContacts.get();
    }

    /** The address-book contact under the contact's uri; null for none. */
    public static LocalContact toLocalContact(Contact contact) {
        if (contact == null) {
            return null;
        }
        for (LocalContact local : localContacts()) {
            if (local.uri.equals(contact.uri)) {
                return local;
            }
        }
        return null;
    }

    /** The user that the address-book contact with this id resolves to, through its first address. */
    public static Optional<Contact> findByContactId(long contactId) {
        for (LocalContact local : localContacts()) {
            if (local.contactId == contactId && local.hasEntries()) {
                return Optional.fromNullable(resolveEntry(local.entries.get(0), users));
            }
        }
        return Optional.absent();
    }

    /** The user whose uri, PIN or address is the entry; null when no user has it. */
    public static Contact resolveEntry(String entry, EntityStore model) {
        for (Contact contact : model.queryUsers(new UserQuery()).get()) {
            if (contact.uri.equals(entry) || contact.customPin.equalsIgnoreCase(entry) || contact.addresses.contains(entry)) {
                return contact;
            }
        }
        return null;
    }

    /** The conversation id inside a conversation uri; any other text is returned as it is. */
    public static String toConversationId(String conversationUri) {
        return conversationUri.startsWith(CONVERSATION_PREFIX)
                ? conversationUri.substring(CONVERSATION_PREFIX.length()) : conversationUri;
    }

    /** A recalled message is no longer shown. */
    public static boolean isHidden(Message2 message) {
        return message.recallStatus == MessageRecallStatus.Recalled;
    }
}
