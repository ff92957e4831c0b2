package com.pellario.neon.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.group.Group;
import com.pellario.neon.model.Contact;

import org.json.JSONObject;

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

    // ---- the "policies" global; an absent key reads as false

    public static boolean isCloudDirectoryEnabled(JSONObject policies) {
        return policies.optBoolean("cloudDirectory", false);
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

    /** Notes that the organisation archives this user's chats. */
    public static void handleArchiving() {
        Logger.info("protection: chats are archived by the organisation");
    }
}
