package com.pellario.neon.chatformat;

import android.text.TextUtils;
import android.content.Context;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.InviteStatus;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.model.MuteConversation;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.model.StartChannelChat;
import com.pellario.neon.model.StartChat;
import com.pellario.neon.model.UserQuery;
import com.pellario.neon.ui.activities.ChannelJoinTypeResolver;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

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

    /**
     * The PIN that a contact's code and invite links carry: its custom PIN when it has one, else its
     * PIN; the local user's PIN is the core's when its own record has none.
     */
    public static String displayName(Contact contact) throws TaskException {
        if (!TextUtils.isEmpty(contact.customPin)) {
            return contact.customPin;
        }
        if (!TextUtils.isEmpty(contact.pin)) {
            return contact.pin;
        }
        return contact.uri.equals(BbmApplication.getAdsModel().getUserUri()) ? BbmApplication.getAdsModel().getOwnPin() : "";
    }

    /** The name used where the contact has no display name: its PIN, else its first address. */
    public static String getFallbackName(Contact contact) {
        if (!TextUtils.isEmpty(contact.customPin)) {
            return contact.customPin;
        }
        if (!TextUtils.isEmpty(contact.pin)) {
            return contact.pin;
        }
        for (String address : contact.addresses) {
            if (!TextUtils.isEmpty(address)) {
                return address;
            }
        }
        return "";
    }

    /** The contact's first address; "" when it has none. */
    public static String getAddress(Contact contact) {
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

    /** True for the uri of a user: set, and not that of an address-book contact. */
    public static boolean isValidUri(String uri) {
        return !TextUtils.isEmpty(uri) && !isIcebergUri(uri);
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
            if (contact.uri.equals(entry) || contact.customPin.equalsIgnoreCase(entry)
                    || (!TextUtils.isEmpty(contact.pin) && contact.pin.equalsIgnoreCase(entry))
                    || contact.addresses.contains(entry)) {
                return contact;
            }
        }
        return null;
    }

    /** True while an invitation between the local user and this user is still pending. */
    public static boolean isPending(Contact contact) {
        if (contact == null || users == null) {
            return false;
        }
        for (ContactInvite invite : users.queryPendingContacts().get()) {
            if (invite.userUri.equals(contact.uri) && invite.status == InviteStatus.Pending) {
                return true;
            }
        }
        return false;
    }

    /** The conversation id inside a conversation uri; any other text is returned as it is. */
    public static String toConversationId(String conversationUri) {
        return conversationUri.startsWith(CONVERSATION_PREFIX)
                ? conversationUri.substring(CONVERSATION_PREFIX.length()) : conversationUri;
    }

    /** A fresh id for a conversation that the app starts; each call gives another. */
    public static String newConversationId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The address-book contact that holds the PIN; null for none. */
    public static LocalContact getContact(String pin) {
        for (LocalContact local : localContacts()) {
            if (local.hasPin(pin)) {
                return local;
            }
        }
        return null;
    }

    /**
     * Opens the one-to-one chat with the user: the one already held, else a new one that the core
     * is asked to start. The future gives the conversation uri.
     */
    public static ListenableFuture<String> startChatWithUser(String userUri) {
        if (users != null) {
            try {
                for (Conversation conversation : users.queryConversations().getValue()) {
                    if (!conversation.multiChat && conversation.participants.size() == 1
                            && conversation.participants.contains(userUri)) {
                        return Futures.immediateFuture(conversation.getKey());
                    }
                }
            } catch (RuntimeException e) {
                // The list is not loaded yet: a new chat is started.
            }
        }
        return startChat(JsonRequestBuilder.create().setUserUri(userUri), false);
    }

    /** Starts a chat with the owner of the PIN; regId and the name come from the address book. */
    public static ListenableFuture<String> startChatWithPin(String pin, long regId, boolean requestPrivate, String name) {
        JsonRequestBuilder invitee = JsonRequestBuilder.create().setPin(pin);
        if (regId != 0L) {
            invitee.setRegId(regId);
        }
        if (!TextUtils.isEmpty(name)) {
            invitee.setDisplayName(name);
        }
        return startChat(invitee, requestPrivate);
    }

    /**
     * Starts a chat with the owner of a channel, through the channel; the future gives the
     * conversation uri.
     */
    public static ListenableFuture<String> requestChannelChat(String ownerId) {
        if (users == null) {
            return Futures.immediateFailedFuture(new IllegalStateException("no model"));
        }
        String conversationUri = CONVERSATION_PREFIX + newConversationId();
        users.submit(new StartChannelChat(conversationUri, ownerId));
        return Futures.immediateFuture(conversationUri);
    }

    /** The conversation held with the owner of a channel; empty when there is none. */
    public static ListenableFuture<String> openChannelChat(String ownerId) {
        if (users != null) {
            try {
                for (Conversation conversation : users.queryConversations().getValue()) {
                    if (conversation.participants.contains(ownerId)) {
                        return Futures.immediateFuture(conversation.getKey());
                    }
                }
            } catch (RuntimeException e) {
                // The list is not loaded yet: none is known.
            }
        }
        return Futures.immediateFuture("");
    }

    /** The one-to-one conversation held with the owner of the PIN; null when there is none. */
    public static ListenableFuture<Conversation> lookupPin(String pin) {
        if (users != null) {
            try {
                for (Conversation conversation : users.queryConversations().getValue()) {
                    if (!conversation.multiChat && conversation.participants.size() == 1
                            && pin.equals(users.getUser(conversation.participants.get(0)).pin)) {
                        return Futures.immediateFuture(conversation);
                    }
                }
            } catch (Exception e) {
                // The lists are not loaded yet: none is known.
            }
        }
        return Futures.immediateFuture(null);
    }

    private static ListenableFuture<String> startChat(JsonRequestBuilder invitee, boolean requestPrivate) {
        String conversationUri = CONVERSATION_PREFIX + newConversationId();
        StartChat request = RequestFactory.jsonRequest(conversationUri, invitee);
        if (requestPrivate) {
            request.setRequestPrivate();
        }
        if (users == null) {
            return Futures.immediateFailedFuture(new IllegalStateException("no model"));
        }
        users.submit(request);
        return Futures.immediateFuture(conversationUri);
    }

    /** A message sent with "ephemeral" set: it is shown once, then hidden. */
    public static boolean isEphemeral(Message2 message) {
        return message.json.optJSONObject("ephemeral") != null || message.json.optBoolean("ephemeral", false);
    }

    /** A short stable key for a conversation id. */
    public static String toConversationHash(String conversationId) {
        return Integer.toHexString(conversationId.hashCode());
    }

    /** A recalled message is no longer shown. */
    public static boolean isHidden(Message2 message) {
        return message.recallStatus == MessageRecallStatus.Recalled;
    }
    /**
     * The user behind a contact of the groups protocol: the user under its uri, else the user
     * that its address-book contact resolves to.
     */
    public static Optional<Contact> findContact(ContactInfo info) {
        if (info == null) {
            return Optional.absent();
        }
        if (!TextUtils.isEmpty(info.userUri) && users != null) {
            return Optional.of(users.getUser(info.userUri));
        }
        return info.contactId != 0 ? findByContactId(info.contactId) : Optional.<Contact>absent();
    }

    /** The user's name when the user is known, else the name the groups protocol gives. */
    public static String getDisplayName(Optional<Contact> contact, ContactInfo info) {
        if (contact.isPresent() && contact.get().exists == TriState.YES) {
            String name = getDisplayName(contact.get());
            if (!name.isEmpty()) {
                return name;
            }
        }
        return info == null ? "" : info.displayName;
    }

    /** The name of a chat member; the colour that the resolver gives the member is the caller's. */
    public static String getDisplayName(Context context, ChannelJoinTypeResolver colours, Contact contact) {
        return getDisplayName(contact);
    }

    /**
     * The line that previews a message in a list: "retracted" for a recalled message, else its
     * text, else its caption, else a word for the picture it carries.
     */
    public static String getMessagePreview(Context context, EntityStore model, Message2 message) {
        if (message == null) {
            return "";
        }
        if (isHidden(message)) {
            return context.getString(R.string.conversation_message_recalled);
        }
        if (!TextUtils.isEmpty(message.text)) {
            return message.text;
        }
        if (!TextUtils.isEmpty(message.caption)) {
            return message.caption;
        }
        if (!TextUtils.isEmpty(message.transferId) || !TextUtils.isEmpty(message.mediaId)) {
            return context.getString(message.incoming ? R.string.conversation_notification_picture_received
                    : R.string.conversation_notification_picture_sent);
        }
        return "";
    }

    /** Muted while the conversation's muteUntil time lies ahead. */
    public static boolean isMuted(Conversation conversation) {
        return conversation.muteUntil > System.currentTimeMillis();
    }

    /** Asks the core to mute the conversation until the given time (milliseconds). */
    public static void muteUntil(String conversationUri, long expiryTime) {
        users.submit(new MuteConversation(conversationUri).setExpiryTime(expiryTime));
    }

    /** Mutes the conversation with no end, or ends its mute now. */
    public static void setMuted(String conversationUri, boolean muted) {
        if (muted) {
            users.submit(new MuteConversation(conversationUri));
        } else {
            muteUntil(conversationUri, System.currentTimeMillis());
        }
    }

    /** A status line: the message when it has text, else the status text. */
    public static String formatStatus(Context context, String message, String status) {
        return TextUtils.isEmpty(message) ? (status == null ? "" : status) : message;
    }

    /** The line shown under a contact's name: its personal message, else its status message. */
    public static String getInfoLine(Context context, Contact contact) {
        return TextUtils.isEmpty(contact.personalMessage) ? contact.statusMessage : contact.personalMessage;
    }

    /**
     * The key that live-location shares with a user are kept under: the uri of the one-to-one
     * chat held with the user, else the user's uri itself.
     */
    public static String toKey(String userUri) {
        if (users != null && userUri != null) {
            try {
                for (Conversation conversation : users.queryConversations().getValue()) {
                    if (!conversation.multiChat && conversation.participants.size() == 1
                            && conversation.participants.contains(userUri)) {
                        return conversation.getKey();
                    }
                }
            } catch (RuntimeException e) {
                // The list is not loaded yet.
            }
        }
        return userUri;
    }

    /** The uri of the one-to-one chat held with the user; null while there is none (or none known). */
    public static String toConversationUri(String userUri) {
        String key = toKey(userUri);
        return key == null || key.equals(userUri) ? null : key;
    }

    /** The other user of a one-to-one conversation; "" when it has not exactly one participant. */
    public static String getUserUri(String conversationUri) {
        if (users == null) {
            return "";
        }
        Conversation conversation = users.getConversation(conversationUri);
        return conversation.participants.size() == 1 ? conversation.participants.get(0) : "";
    }

    /** The address-book contact with this contact id; null for none. */
    public static LocalContact findLocalContact(long contactId) {
        for (LocalContact local : localContacts()) {
            if (local.contactId == contactId) {
                return local;
            }
        }
        return null;
    }

    /** The address-book contact with this name; an empty one (contact id 0) for none. */
    public static LocalContact findLocalContact(String name) {
        for (LocalContact local : localContacts()) {
            if (name.equals(local.displayName) || name.equals(local.name)) {
                return local;
            }
        }
        return new LocalContact();
    }

    /** The address-book contact registered under the reg id; null for none. */
    public static LocalContact getLocalContact(long regId) {
        for (LocalContact local : localContacts()) {
            if (local.regId == regId) {
                return local;
            }
        }
        return null;
    }

    /**
     * The user with the reg id. While the users are not loaded, a record whose existence is
     * MAYBE; when no user has it, one that does not exist (NO).
     */
    public static Optional<Contact> getContactByRegId(long regId) {
        Contact none = new Contact();
        if (users == null) {
            return Optional.of(none);
        }
        try {
            for (Contact contact : users.queryUsers(new UserQuery()).getValue()) {
                if (contact.regId == regId) {
                    return Optional.of(contact);
                }
            }
        } catch (RuntimeException e) {
            return Optional.of(none);
        }
        none.exists = TriState.NO;
        return Optional.of(none);
    }

    /**
     * True for the account of a service (its user record says "isService"): such a user has no
     * profile to open and cannot be blocked.
     */
    public static boolean isServiceContact(String userUri) {
        if (users == null || TextUtils.isEmpty(userUri)) {
            return false;
        }
        try {
            return users.getUser(userUri).json.optBoolean("isService");
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** True when a user with this user id is among the local user's contacts. */
    public static boolean isBbmUser(String userId) {
        if (users == null || TextUtils.isEmpty(userId)) {
            return false;
        }
        try {
            for (Contact contact : users.queryUsers(new UserQuery()).getValue()) {
                if (userId.equals(contact.bbmUserId)) {
                    return contact.bbmContact == TriState.YES;
                }
            }
        } catch (RuntimeException e) {
            // The list is not loaded yet.
        }
        return false;
    }

    /** The PIN as the profile shows it. */
    public static String formatPin(Context context, String pin, String pinType) {
        return context.getString(R.string.profile_pin_barcode_label, pin);
    }

    /** The contact's PIN as the profile shows it: its custom PIN when it has one. */
    public static String formatContactPin(Context context, Contact contact) {
        return formatPin(context, TextUtils.isEmpty(contact.customPin) ? contact.pin : contact.customPin, contact.pinType);
    }
}
