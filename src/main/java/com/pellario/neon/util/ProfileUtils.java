package com.pellario.neon.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.group.Group;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Invitation;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.tasks.TaskException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;

/**
 * Protected-chat and profile policy checks on contacts and the "policies" global, and the small
 * dialogs and icons that go with them.
 */
public final class ProfileUtils {

    private ProfileUtils() {
    }

    /** Shows an error message with a single OK button; the listener may be null. */
    public static AlertDialog showErrorDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, listener).show();
    }

    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The text a group chat shows in place of a message that has expired. */
    public static String getExpiredText(Context context) {
        return context.getString(R.string.group_message_expired);
    }

    /** The title of the policy screen for a protection change; no known change gives the plain title. */
    public static String getPolicyTitle(Context context, com.pellario.neon.model.ProtectionState state) {
        switch (state) {
            case PROTECTED_PLUS_ENABLED: return context.getString(R.string.protected_preferred_mode_enabled_title);
            case PROTECTED_PLUS_DISABLED: return context.getString(R.string.protected_preferred_mode_disabled_title);
            case PROTECTED_ENABLED: return context.getString(R.string.protected_mode_enabled_title);
            case PROTECTED_DISABLED: return context.getString(R.string.protected_mode_disabled_title);
            default: return context.getString(R.string.policy_change_title);
        }
    }

    /** The text of the policy screen for a protection change; empty for no known change. */
    public static String getPolicyMessage(Context context, com.pellario.neon.model.ProtectionState state) {
        switch (state) {
            case PROTECTED_PLUS_ENABLED: return context.getString(R.string.protected_preferred_mode_enabled_message);
            case PROTECTED_PLUS_DISABLED: return context.getString(R.string.protected_preferred_mode_disabled_message);
            case PROTECTED_ENABLED: return context.getString(R.string.protected_mode_enabled_message);
            case PROTECTED_DISABLED: return context.getString(R.string.protected_mode_disabled_message);
            default: return "";
        }
    }

    public static Drawable getProtectedIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.ic_protected);
    }

    /** The protected icon; with withBounds it is ready for TextView.setCompoundDrawables. */
    public static Drawable getProtectedIcon(Context context, boolean withBounds) {
        final Drawable icon = getProtectedIcon(context);
        if (withBounds && icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        return icon;
    }

    public static boolean isProtected(Contact contact) {
        return contact != null && contact.isProtected == TriState.YES;
    }

    /** The contact is protected and no key exchange with them is active yet, so a message must wait. */
    public static boolean isProtectedUser(EntityStore model, Contact contact) throws TaskException {
        if (!isProtected(contact)) {
            return false;
        }
        for (Invitation session : model.queryUserKeyExchanges().get()) {
            if (contact.uri.equals(session.userUri) && isActive(session)) {
                return false;
            }
        }
        return true;
    }

    /** The preview line of a key exchange message: its own text, else the generic one. */
    public static String getKeyExchangeText(Message2 message, Context context) {
        return message == null || TextUtils.isEmpty(message.text) ? context.getString(R.string.message_key_exchange) : message.text;
    }

    /** Uri of the made-up row that opens the coworker directory search at the top of a list. */
    private static final String COWORKER_ENTRY_URI = "coworker_directory_entry";

    public static ContactEntry createCoworkerEntry() {
        final Contact contact = new Contact();
        contact.uri = COWORKER_ENTRY_URI;
        return new ContactEntry(contact);
    }

    public static boolean isCoworkerEntry(ContactEntry entry) {
        return entry != null && entry.type == ContactType.USER && COWORKER_ENTRY_URI.equals(entry.getUri());
    }

    // ---- the "policies" global; an absent key reads as false

    public static boolean isCloudDirectoryEnabled(JSONObject policies) {
        return policies.optBoolean("cloudDirectory", false);
    }

    /** Whether a user's "cloudDirectory" record holds any entry. */
    public static boolean hasCloudDirectory(JSONObject cloudDirectory) {
        return cloudDirectory != null && cloudDirectory.length() > 0;
    }

    public static boolean isShopDisabled(JSONObject policies) {
        return policies.optBoolean("disableShop", false);
    }

    public static boolean isCopyDisabled(JSONObject policies) {
        return policies.optBoolean("disableCopy", false);
    }

    public static boolean isTeamChatEnabled(JSONObject policies) {
        return policies.optBoolean("teamChat", false);
    }

    /** The organisation keeps the user from uploading the address book. */
    public static boolean isRestricted(JSONObject policies) {
        return policies.optBoolean("disableContactUpload", false);
    }

    public static boolean isMessageExpiryEnabled(JSONObject policies) {
        return policies.optBoolean("messageExpiry", false);
    }
    // ---- the local user's profile kind, from the flags of its record

    public static boolean isVerified(Contact user) {
        return user != null && user.json.optBoolean("verified", false);
    }

    public static boolean isBusiness(Contact user) {
        return user != null && user.json.optBoolean("business", false);
    }

    public static boolean isPersonal(Contact user) {
        return user != null && !isBusiness(user);
    }

    public static boolean isDirectory(Contact user) {
        return user != null && user.json.optBoolean("directory", false);
    }

    public static boolean isPrivate(Contact user) {
        return user != null && !isDirectory(user);
    }

    public static boolean isPublic(JSONObject policies) {
        return policies.optBoolean("public", false);
    }

    public static boolean hasPersonalPolicy(JSONObject policies) {
        return policies.optBoolean("personal", false);
    }

    /** A protected group keeps its pictures and comments from being shared. */
    public static boolean isShareDisabled(Group group) {
        return group != null && group.protectedGroup;
    }

    // ---- protected chat with a contact

    /** The contact takes part in protected chats at all. */
    public static boolean supportsProtectedChat(Contact contact) {
        return contact != null && contact.isProtected != TriState.NO;
    }

    /** The contact has protected chat turned on. */
    public static boolean isProtectedEnabled(Contact contact) {
        return isProtected(contact);
    }

    /** A contact of the organisation's protected service (mode 2 of the pickers). */
    public static boolean isProtectedEnterprise(Contact contact) {
        return isProtected(contact) && isDirectory(contact);
    }

    /** A contact whose protection is a consumer subscription (mode 1 of the pickers). */
    public static boolean isProtectedConsumer(Contact contact) {
        return isProtected(contact) && !isDirectory(contact);
    }

    public static boolean isProtectedSupported(Contact contact) {
        return isProtectedEnterprise(contact);
    }

    public static boolean isProtectedAllowed(Contact contact) {
        return isProtectedConsumer(contact);
    }

    /** Cloud directory results leave out contacts who are not listed in it. */
    public static boolean isSearchable(Contact contact) {
        return contact != null && contact.json.optBoolean("searchable", true);
    }

    /** The invite profile handed to the invite screens: protected groups invite with protection. */
    public static boolean getInviteProfile(Group group) {
        return group != null && group.protectedGroup;
    }

    /** Only the app's own contacts have a profile to open; an address-book person has none. */
    public static boolean canViewProfile(Contact contact) {
        return contact != null && contact.bbmContact == TriState.YES;
    }

    /** The contact's protected chats start without a typed passphrase. */
    public static boolean isAutoPassphraseEnabled(Contact contact) {
        return contact != null && contact.json.optBoolean("autoPassphrase", false);
    }

    /** The contact keeps its keys in the cloud locker. */
    public static boolean hasCloudLocker(Contact contact) {
        return contact != null && contact.json.optBoolean("cloudLocker", false);
    }

    /** The contact's protection includes the additional protected-plus policies. */
    public static boolean isProtectedPlus(Contact contact) {
        return contact != null && contact.json.optBoolean("protectedPlus", false);
    }

    /** Joining the group asks for its passphrase. */
    public static boolean isPassphraseEnabled(Group group) {
        return group != null && group.hasPassword;
    }

    // ---- the "userKeyExchange" records of protected chats; "state" is the exchange's progress

    public static boolean isActive(Invitation session) {
        return session != null && "Active".equals(session.json.optString("state"));
    }

    public static boolean isEstablished(Invitation session) {
        return session != null && (isActive(session) || "Established".equals(session.json.optString("state")));
    }

    /** The session waits for the passphrase that unlocks it. */
    public static boolean isPinProtected(Invitation session) {
        return session != null && session.json.optBoolean("passphraseRequired", false);
    }

    /** Hands the passphrase the user typed to the key exchange with this id. */
    public static void unlock(EntityStore model, String sessionId, String passphrase) {
        final JSONObject element = new JSONObject();
        try {
            element.put("id", sessionId);
            element.put("passphrase", passphrase);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        model.submit(RequestFactory.postBatchRequest(Collections.singletonList(element), "userKeyExchange"));
    }

    // ---- group invitations

    /** The invitation asks for a passphrase (a security question) before joining. */
    public static boolean isPassphraseInvite(com.pellario.neon.group.Invitation invitation) {
        return invitation != null && !TextUtils.isEmpty(invitation.question);
    }

    /** The invitation came from one inviter, not from several members. */
    public static boolean isSingleSender(com.pellario.neon.group.Invitation invitation) {
        return invitation != null && !TextUtils.isEmpty(invitation.inviterName);
    }

    // ---- the profile screens

    /** The core keeps the user's cloud directory entry locked, so it can't be edited yet. */
    public static boolean isDirectoryLocked(String directoryState) {
        return "Locked".equals(directoryState);
    }

    /** The own profile shows its picture but has no cloud directory entry to show yet. */
    public static boolean needsProfileDialog(Contact user) {
        return user != null && user.avatarAvailable == TriState.YES && !hasCloudDirectory(user.cloudDirectory);
    }

    /** Another user's profile has a picture to load. */
    public static boolean needsImageLoad(Contact user) {
        return user != null && !TextUtils.isEmpty(user.avatarHash);
    }

    /** The own profile has neither a picture nor a status yet, so the start screen asks for them. */
    public static boolean needsInterstitial(Contact user) {
        return user != null && TextUtils.isEmpty(user.avatarHash) && TextUtils.isEmpty(user.personalMessage);
    }

    /** The name of a cloud directory entry: its first and last name. */
    public static String getDisplayName(JSONObject profile) {
        return profile.optString("firstName") + " " + profile.optString("lastName");
    }

    /** The job title, department and location of a cloud directory entry, those that it holds. */
    public static String getAttributesInfo(JSONObject profile) {
        final StringBuilder info = new StringBuilder();
        for (String key : new String[] {"title", "department", "location"}) {
            final String value = profile.optString(key).trim();
            if (!value.isEmpty()) {
                if (info.length() > 0) {
                    info.append(", ");
                }
                info.append(value);
            }
        }
        return info.toString();
    }

    public static String getEmail(JSONObject profile) {
        return profile.optString("email");
    }

    /** The user's "directoryInfo" says the entry comes from the organisation's active directory. */
    public static boolean hasActiveDirectory(JSONObject directoryInfo) {
        return directoryInfo != null && directoryInfo.optBoolean("activeDirectory", false);
    }

    /**
     * Called each time a group's passphrase is turned on or off: the protected icon before the
     * view's text comes or goes with it.
     */
    public static void updateView(Context context, TextView view) {
        final Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawables(drawables[0] == null ? getProtectedIcon(context, true) : null,
                drawables[1], drawables[2], drawables[3]);
    }

    /** A team chat with a subject can show that subject as a barcode to scan. */
    public static boolean isScanEnabled(Conversation conversation) {
        return conversation != null && conversation.isTeamChat && !TextUtils.isEmpty(conversation.subject);
    }

    /** The company name that an invite link carries, base64 encoded; null when there is none. */
    public static String decodePhrase(String phrase) {
        if (TextUtils.isEmpty(phrase)) {
            return null;
        }
        try {
            return new String(Base64.decode(phrase, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Logger.info("invite link: the phrase is not base64");
            return null;
        }
    }

    /** The passphrase this device uses for automatic key exchanges; made on first use and kept. */
    public static String getPassphrase(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String passphrase = preferences.getString("auto_passphrase", null);
        if (passphrase == null) {
            final byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            passphrase = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            preferences.edit().putString("auto_passphrase", passphrase).apply();
        }
        return passphrase;
    }

    /** A fresh random passphrase for a new protected group. */
    public static String generatePassphrase(Context context) {
        final byte[] bytes = new byte[9];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** A passphrase may be used when it holds more than spaces. */
    public static boolean isValidPassphrase(String passphrase) {
        return passphrase != null && !passphrase.trim().isEmpty();
    }

    /** The closed lock of a protected group, or the open one of an unprotected group. */
    public static Drawable getLockIcon(Context context, boolean locked) {
        return ContextCompat.getDrawable(context, locked ? R.drawable.ic_protected : R.drawable.ic_voice_unlocked);
    }

    /** Starts a key exchange that hands the user this side's keys under the passphrase. */
    public static void backUpKey(EntityStore model, String userUri, String passphrase, boolean automatic) {
        final JSONObject element = new JSONObject();
        try {
            element.put("userUri", userUri);
            element.put("passphrase", passphrase);
            element.put("autoPassphrase", automatic);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        model.submit(RequestFactory.postBatchRequest(Collections.singletonList(element), "userKeyExchange"));
    }

    /** A uri that is not a user's (unset, or an address-book contact's) is not shown. */
    public static boolean shouldHideUri(String uri) {
        return !com.pellario.neon.chatformat.ContactNames.isValidUri(uri);
    }

    /** Notes that the user's protection state changed, before the screens show the new one. */
    public static void onProtectedStateChanged() {
        Logger.info("protection: the protected state changed");
    }

    /** Notes that the organisation archives this user's chats. */
    public static void handleArchiving() {
        Logger.info("protection: chats are archived by the organisation");
    }
}
