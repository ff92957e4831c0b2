package com.pellario.neon.invite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;

import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.group.GroupMemberInvite;
import com.pellario.neon.group.GroupQRCodeScannedRequestGroupAccess;
import com.pellario.neon.group.GroupRequests;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvitationRequest;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.ItemType;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.dialogs.DialogMenuItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Sends invites to join by SMS and email, and tells PINs from custom PINs.
 */
public final class InviteManager {
    /** A PIN: eight hexadecimal digits. */
    private static final Pattern PIN = Pattern.compile("[0-9a-fA-F]{8}");
    /** A custom PIN: three to eight letters and digits that are not a PIN. */
    private static final Pattern VANITY_PIN = Pattern.compile("[0-9a-zA-Z]{3,8}");

    private static InviteManager instance;

    public final Context context;

    private InviteManager(Context context) {
        this.context = context;
    }

    public static synchronized InviteManager getInstance(Context context) {
        if (instance == null) {
            instance = new InviteManager(context.getApplicationContext());
        }
        return instance;
    }

    public static InviteManager get(Context context) {
        return getInstance(context);
    }

    public static boolean isPin(String value) {
        return value != null && PIN.matcher(value).matches();
    }

    public static boolean isVanityPin(String value) {
        return value != null && !isPin(value) && VANITY_PIN.matcher(value).matches();
    }

    /** True for a PIN or a custom PIN. */
    public static InviteManager from(Context context) {
        return getInstance(context);
    }

    /** A value an invite can go to: a PIN or a custom PIN. */
    public static boolean canInvite(String value) {
        return isValidPin(value);
    }

    /** The PIN invite screen for the first of the PINs, where the user writes the invite. */
    public static void sendInvite(Activity activity, String... pins) {
        if (pins != null && pins.length > 0) {
            startPinInvite(activity, pins[0]);
        }
    }

    /**
     * Sends a contact invite to each PIN, with the greeting, the category the contact goes to (-1
     * for none), the security question and answer when there are, and the name to show the sender
     * under.
     */
    public void sendInvite(String message, ArrayList pins, long categoryId, String question, String answer,
            String displayName) {
        if (ContactNames.users == null) {
            return;
        }
        for (Object value : pins) {
            String pin = String.valueOf(value);
            ContactInvitationRequest request = new ContactInvitationRequest().withGreeting(message);
            if (isPin(pin)) {
                request.withPin(pin);
            } else {
                request.withVanityPin(pin);
            }
            if (categoryId != -1L) {
                request.withCategoryId(categoryId);
            }
            if (question != null && answer != null) {
                request.withSecurityQuestion(question).withSecurityAnswer(answer);
            }
            if (!TextUtils.isEmpty(displayName)) {
                request.withDisplayName(displayName);
            }
            ContactNames.users.submit(request);
        }
    }

    /** The PIN invite screen (named, so that this class needs no screen class to build). */
    private static final String INVITE_SCREEN = "com.pellario.neon.ui.activities.InviteActivity";

    /** The PIN invite screen, filled with the PIN, the invitee shown under this name. */
    public static void inviteContact(Activity activity, String name, String pin) {
        Intent intent = new Intent().setClassName(activity, INVITE_SCREEN);
        intent.putExtra("extra_user_pin", pin);
        intent.putExtra("extra_display_name", name);
        activity.startActivity(intent);
    }

    /** Sends the invite with this greeting to each of them, with no category or question. */
    public void sendInvite(String message, List<String> pins, String displayName) {
        sendInvite(message, new ArrayList<String>(pins), -1L, null, null, displayName);
    }

    /** The PIN invite screen, filled with the PIN. */
    public static void startPinInvite(Activity activity, String pin) {
        Intent intent = new Intent().setClassName(activity, INVITE_SCREEN);
        intent.putExtra("extra_user_pin", pin);
        activity.startActivity(intent);
    }

    /**
     * The contact picker in its channel-invite form: the picked contacts get the message, which
     * the user may edit, with the channel.
     */
    public static void shareInvite(Activity activity, String channelUri, String message) {
        Intent intent = new Intent().setClassName(activity, "com.pellario.neon.ui.activities.SelectContactActivity");
        intent.putExtra("channel_invite", true);
        intent.putExtra("channel_uri", channelUri);
        intent.putExtra("invite_message", message);
        activity.startActivity(intent);
    }

    /** The PIN invite screen, filled with the PIN and the name when they are given. */
    public void startInvite(Activity activity, boolean byPin, boolean byBarcode, boolean byEmail, String pin,
            String displayName) {
        Intent intent = new Intent().setClassName(activity, INVITE_SCREEN);
        if (!TextUtils.isEmpty(pin)) {
            intent.putExtra("extra_user_pin", pin);
            intent.putExtra("extra_display_name", displayName);
        }
        activity.startActivity(intent);
    }

    /** Invites an address-book contact: by email when it has an address, else by SMS. */
    /** Sends a contact invite, with no greeting, to each PIN of the address-book contact. */
    public void inviteByPin(LocalContact contact) {
        sendInvite("", new ArrayList<Object>(contact.pins), -1L, null, null, null);
    }

    public void inviteContact(LocalContact contact, Activity activity) {
        if (contact.hasEmails()) {
            sendEmailInvites(activity, contact.emails.toArray(new String[0]));
        } else if (contact.hasPhoneNumbers()) {
            sendSmsInvites(activity, contact.phoneNumbers);
        }
    }

    /** Deletes an address-book contact from the device's contacts, by its contact id. */
    public static void deleteLocalContact(LocalContact contact) {
        BbmApplication.getInstance().getContentResolver().delete(android.content.ContentUris.withAppendedId(
                android.provider.ContactsContract.Contacts.CONTENT_URI, contact.contactId), null, null);
    }

    /** The name an invite is shown under: the user's when known, else the invite's own. */
    public static String getDisplayName(Context context, Contact contact, ContactInvite invite) {
        String name = ContactNames.getDisplayName(contact);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return TextUtils.isEmpty(invite.userId) ? invite.userUri : invite.userId;
    }

    public static boolean isValidPin(String value) {
        return isPin(value) || isVanityPin(value);
    }

    /** Sends the SMS invite once the user's own PIN is known. */
    public void sendSmsInvites(Context context, List<String> recipients) {
        ConditionalTask.schedule(new SmsInviteTask(this, context, recipients));
    }

    /** An intent to send body by SMS to the recipients; with none (the main menu's invite), the user picks them. */
    static Intent createSmsIntent(Context context, List recipients, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (recipients == null ? "" : TextUtils.join(";", recipients))));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the mail application with an invite addressed to the given emails, once the core made the invite. */
    public static void sendEmailInvites(Context context, String[] emails) {
        ConditionalTask.schedule(new EmailInviteTask(context, emails));
    }
    // ---- the invite menu of the main screen and the results that its screens hand back

    /** The barcode screen: it shows the user's barcode and scans another's ("SCAN_RESULT"), or a group's (type 10022). */
    public static void startInviteActivity(Activity activity, int barcodeType, String userUri) {
        Intent intent = new Intent().setClassName(activity, "com.pellario.neon.ui.activities.CaptureBarcodeActivity");
        intent.putExtra("BARCODE_TYPE", barcodeType);
        intent.putExtra(barcodeType == 10022 ? "groupUri" : "user_uri", userUri);
        // The screen hands a scanned code back ("SCAN_RESULT") only when asked to scan for its caller.
        intent.setAction("com.google.zxing.client.android.SCAN");
        // The type is also the request code its callers read the result under (1000 on the main screen and a
        // profile, 10022 on a group's profile).
        activity.startActivityForResult(intent, barcodeType);
    }

    /**
     * A scanned barcode holding a PIN opens the PIN invite screen with it; so does the barcode
     * screen's own code, which is a scheme, then the PIN around an eight-digit hash.
     */
    public static void onBarcodeScanned(String code, Activity activity) {
        String value = code == null ? "" : code.substring(code.indexOf(':') + 1);
        int half = (value.length() - 8) / 2;
        if (half > 0 && value.length() == 2 * half + 8 && value.startsWith(value.substring(half + 8))) {
            value = value.substring(0, half);
        }
        if (isValidPin(value)) {
            startPinInvite(activity, value);
        }
    }

    /** Records that the contact with this PIN went to the named chat partner (id): the core's invite-sent record. */
    public static void recordInviteSent(String name, String pin, long id) {
        Logger.i("contact %s sent to %s (%d)", pin, name, id);
        BbmApplication.getAdsModel().submit(RequestFactory.inviteSent(pin));
    }

    /** The PIN invite screen, where the user writes the PIN (result 2). */
    public static void inviteDirect(Activity activity) {
        activity.startActivityForResult(new Intent().setClassName(activity, INVITE_SCREEN), 2);
    }

    /** The mail application with an invite to no one yet. */
    public static void inviteRefresh(Activity activity) {
        sendEmailInvites(activity, new String[0]);
    }

    /** The invite by a device nearby: the screen that hands the invite on by tapping phones (NFC). */
    public static void inviteContacts(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.pellario.neon.ui.activities.TapToInviteActivity"));
    }

    /** The organisation may keep the user from inviting (the "disableInvites" policy). */
    public static boolean isInviteRestricted(Activity activity) {
        if (ContactNames.users == null) {
            return false;
        }
        try {
            JSONObject policies = ContactNames.users.getGlobal("policies").getValue();
            return policies != null && policies.optBoolean("disableInvites", false);
        } catch (TaskException e) {
            return false;
        }
    }

    public static boolean canSendSms(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static void init(Activity activity) {
        getInstance(activity);
    }

    /** A menu of the invite ways; the picked one's action runs. */
    public static void showMenu(Activity activity, final List<DialogMenuItem> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = activity.getString(items.get(i).label);
        }
        new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                items.get(which).action.onAction();
            }
        }).show();
    }

    public static void showInviteMenu(Activity activity, List<DialogMenuItem> items) {
        showMenu(activity, items);
    }

    /**
     * The PIN invite screen's result: its PINs ("pins") get the invite with its message
     * ("invite_message").
     */
    public void onInviteResult(Intent intent, Activity activity) {
        ArrayList<String> pins = intent == null ? null : intent.getStringArrayListExtra("pins");
        if (pins != null && !pins.isEmpty()) {
            sendInvite(intent.getStringExtra("invite_message"), pins, -1L, null, null, null);
        }
    }

    /** Notes the contact picked from the address book; nothing tells what else to do with it. */
    public static void onPickResult(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        Logger.i("invite: contact picked %s", uri);
    }

    /** The main screen's barcode screen (request code 1000) hands back what it scanned, as a profile's does. */
    public void onShareResult(Intent intent, Activity activity) {
        handleResult(intent, activity);
    }

    // ---- group invites

    /** The PIN invite screen in its group form, for the group with this invite code. */
    public static void startPinInvite(Activity activity, String groupUri, String groupName, boolean groupProtected) {
        Intent intent = new Intent().setClassName(activity, INVITE_SCREEN);
        putGroup(intent, groupUri, groupName, groupProtected);
        activity.startActivity(intent);
    }

    /**
     * The contact picker in its group form: the picked contacts are invited to the group, up to the
     * free places (maxMembers less memberCount).
     */
    public static void startBbmInvite(Activity activity, String groupUri, String groupName, int memberCount,
            Integer maxMembers, boolean groupProtected) {
        Intent intent = new Intent().setClassName(activity, "com.pellario.neon.ui.activities.SelectContactActivity");
        putGroup(intent, groupUri, groupName, groupProtected);
        intent.putExtra("group_member_count", memberCount);
        intent.putExtra("group_max_member_count", maxMembers == null ? 0 : maxMembers.intValue());
        activity.startActivity(intent);
    }

    private static void putGroup(Intent intent, String groupUri, String groupName, boolean groupProtected) {
        intent.putExtra("group_invite", true);
        intent.putExtra("group_uri", groupUri);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_is_protected", groupProtected);
    }

    /** The barcode screen showing the group's invite code, for result under the request code. */
    public static void startBarcodeScan(Activity activity, int requestCode, String inviteCode) {
        Intent intent = new Intent().setClassName(activity, "com.pellario.neon.ui.activities.CaptureBarcodeActivity");
        intent.putExtra("BARCODE_TYPE", requestCode);
        intent.putExtra("groupUri", inviteCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Invites one contact, by PIN or custom PIN, to the group. */
    public void inviteToGroup(String groupUri, String groupName, String invitee) {
        GroupMemberInvite request = GroupRequests.createPairD(groupUri, invitee);
        if (isVanityPin(invitee)) {
            request.withInviteeVanityPin(invitee);
        }
        Logger.i("invite: %s to group %s", invitee, groupName);
        BbmApplication.getGroupRepository().send(request);
    }

    public void sendGroupInvites(String groupUri, String groupName, List<String> invitees) {
        if (invitees == null) {
            return;
        }
        for (String invitee : invitees) {
            inviteToGroup(groupUri, groupName, invitee);
        }
    }

    public void sendInvites(String groupUri, String groupName, List<String> invitees) {
        sendGroupInvites(groupUri, groupName, invitees);
    }

    /**
     * Invites each PIN or custom PIN to the group, with the security question and answer when both
     * are given.
     */
    public void sendGroupInvite(String groupUri, String groupName, List<?> pins, String question, String answer) {
        for (Object value : pins) {
            String invitee = String.valueOf(value);
            GroupMemberInvite request = GroupRequests.createPairD(groupUri, invitee);
            if (isVanityPin(invitee)) {
                request.withInviteeVanityPin(invitee);
            }
            if (question != null && answer != null) {
                request.withSecurityQuestion(question).withSecurityAnswer(answer);
            }
            Logger.i("invite: %s to group %s", invitee, groupName);
            BbmApplication.getGroupRepository().send(request);
        }
    }

    /** The invite text shown for a group invite. */
    public String getGroupInviteMessage(String groupName) {
        return context.getString(R.string.group_invite_message_default, groupName);
    }

    /**
     * A result that an invite screen hands back: picked contacts of a group invite go to the
     * group, a scanned barcode opens the PIN invite, else the PIN invite screen's PINs get the
     * invite.
     */
    public void handleResult(Intent intent, Activity activity) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("group_invite", false)) {
            sendGroupInvites(intent.getStringExtra("group_uri"), intent.getStringExtra("group_name"),
                    intent.getStringArrayListExtra("com.pellario.neon.selectedcontactspins"));
        } else if (intent.hasExtra("SCAN_RESULT")) {
            onBarcodeScanned(intent.getStringExtra("SCAN_RESULT"), activity);
        } else {
            onInviteResult(intent, activity);
        }
    }

    // ---- invite links (pin links opened from outside)

    /**
     * A contact link with a PIN: the PIN invite screen, filled with the PIN and the name of the
     * sender's organisation when the link gives one; then the flow is done.
     */
    public static void joinInvite(Activity activity, String pin, String companyName, InviteCallback callback) {
        Intent intent = new Intent().setClassName(activity, INVITE_SCREEN);
        intent.putExtra("extra_user_pin", pin);
        if (!TextUtils.isEmpty(companyName)) {
            intent.putExtra("extra_display_name", companyName);
        }
        activity.startActivity(intent);
        callback.onFinished();
    }

    /** A contact link with a custom PIN: the PIN invite screen, filled with it; then the flow is done. */
    public static void openLink(Activity activity, String vanityPin, InviteCallback callback) {
        startPinInvite(activity, vanityPin);
        callback.onFinished();
    }

    /**
     * Asks the groups service for access to the group that a link's code (such as "group/PIN")
     * names, as for a scanned group barcode; its answer's status is shown when it refuses.
     */
    public static void lookup(String code) {
        String cookie = java.util.UUID.randomUUID().toString();
        BbmApplication.getGroupRepository().client.dispatcher.addListener(new GroupQrScanListener(cookie));
        BbmApplication.getGroupRepository().send(new GroupQRCodeScannedRequestGroupAccess(cookie, code));
    }

    /** A link's first path segment that is a PIN: a contact invite link. */
    public static boolean isInviteCode(String segment) {
        return isPin(segment);
    }

    /** A link's first path segment that is a custom PIN, not the word of a group or shop link (pin.bbm.com/group/PIN, bbm://shop/...). */
    public static boolean isLinkCode(String segment) {
        return isVanityPin(segment) && !"GROUP".equalsIgnoreCase(segment) && !"SHOP".equalsIgnoreCase(segment);
    }

    /** A group link's code: a group PIN, written like a PIN. */
    public static boolean isGroupPin(String code) {
        return isPin(code);
    }

    /** The link carries an emailed invite ("invite" query parameter) to hand to the core. */
    public static boolean hasInviteToken(String token) {
        return !TextUtils.isEmpty(token);
    }

    /** The invite's own greeting, else the default one. */
    public static String describe(Context context, ContactInvite invite) {
        return TextUtils.isEmpty(invite.message) ? context.getString(R.string.invite_message_default) : invite.message;
    }

    /** Unblocks the users' updates of this kind: their userBlockedItem records go. */
    public static void removeBlockedUpdates(List<String> userUris, ItemType type) {
        if (ContactNames.users == null || userUris.isEmpty()) {
            return;
        }
        List<JSONObject> elements = new ArrayList<>();
        try {
            for (String userUri : userUris) {
                elements.add(new JSONObject().put("userUri", userUri).put("type", type.name()));
            }
        } catch (JSONException e) {
            Logger.error(e);
            return;
        }
        ContactNames.users.submit(RequestFactory.userBatchRequest(elements, "userBlockedItem"));
    }

    /** True when the invite was sent to a PIN, which ends its uri. */
    public static boolean hasRecordId(String inviteUri) {
        return isValidPin(getRecordId(inviteUri));
    }

    /** The text after the invite uri's last '/'. */
    public static String getRecordId(String inviteUri) {
        return inviteUri == null ? "" : inviteUri.substring(inviteUri.lastIndexOf('/') + 1);
    }
}
