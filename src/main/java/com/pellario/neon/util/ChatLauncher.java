package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.Contact;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.SelectContactActivity;
import com.pellario.neon.ui.activities.StartChatActivity;
import com.pellario.neon.ui.notification.NotificationIntents;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens one-to-one chats: with a user by uri, with the owner of a PIN, or with the contact picked
 * on the start-chat screens. The chat is asked of the model first; the conversation screen opens
 * with its uri once the model gives it.
 */
public final class ChatLauncher {

    /** The request codes MainActivity hands to handlePickedContact and handleStartChatResult. */
    static final int REQUEST_PICK_CONTACT = 0;
    static final int REQUEST_START_CHAT = 1;

    private ChatLauncher() {
    }

    public static void launchChat(Context context, String userUri) {
        openChat(context, userUri);
    }

    public static void launchAdScreen(Context context, String userUri) {
        openChat(context, userUri);
    }

    public static void startChat(Context context, String userUri) {
        openChat(context, userUri);
    }

    /** The name is that of an address-book contact; the chat itself goes by the uri. */
    public static void startChat(Context context, String userUri, String name) {
        Logger.d("ChatLauncher: starting chat with %s", name);
        openChat(context, userUri);
    }

    public static void openChatWithUri(Context context, String userUri) {
        openChat(context, userUri);
    }

    public static void openChat(Context context, String userUri) {
        openChat(context, userUri, null, null, null, null, null, null, 0);
    }

    public static void startChatWithUri(Context context, String userUri, String[] imagePaths, String picturePath,
            String contextContentId, String contextContentType, HashMap<String, String> partnerMessage,
            String sharedText, int intentFlags) {
        openChat(context, userUri, imagePaths, picturePath, contextContentId, contextContentType, partnerMessage,
                sharedText, intentFlags);
    }

    /**
     * Opens the chat with the user, handing the conversation screen what it attaches or shows in its
     * input: pictures to upload, a file, a context content (id and type), a partner app's message
     * (whose default text fills the input when no text is given) and the text.
     */
    public static void openChat(Context context, String userUri, String[] imagePaths, String picturePath,
            String contextContentId, String contextContentType, HashMap<String, String> partnerMessage,
            String sharedText, int intentFlags) {
        openConversation(context, userUri, imagePaths, picturePath, contextContentId, contextContentType,
                partnerMessage, sharedText, intentFlags, null);
    }

    /** As openChat; with a call type, the call to the user is started once the chat is open. */
    public static void openConversation(Context context, String userUri, String[] imagePaths, String picturePath,
            String contextContentId, String contextContentType, HashMap<String, String> partnerMessage,
            String sharedText, int intentFlags, CallType callType) {
        if (TextUtils.isEmpty(userUri)) {
            Logger.w("ChatLauncher: no user to chat with");
            return;
        }
        Intent extras = buildExtras(imagePaths, picturePath, contextContentId, contextContentType, partnerMessage,
                sharedText, intentFlags);
        ListenableFuture<String> future = ContactNames.startChatWithUser(userUri);
        future.addListener(new OpenRunnable(future, context, extras, userUri, callType),
                MoreExecutors.directExecutor());
    }

    public static void startChatWithPin(Context context, String pin, String localContactId) {
        Logger.d("ChatLauncher: starting chat with the PIN of local contact %s", localContactId);
        LocalContactPin contact = LocalContactPin.of(pin);
        startChatWithPin(context, pin, contact.regId, null, null, null, false, contact.name, 0);
    }

    public static void openChatWithPin(Context context, String pin, long regId) {
        startChatWithPin(context, pin, regId, null, null, null, false, null, 0);
    }

    /** Starts a chat with the owner of the PIN, private when asked; the rest is as in openChat. */
    public static void startChatWithPin(Context context, String pin, long regId, String[] imagePaths,
            String picturePath, HashMap<String, String> partnerMessage, boolean requestPrivate, String name,
            int intentFlags) {
        if (TextUtils.isEmpty(pin)) {
            Logger.w("ChatLauncher: no PIN to chat with");
            return;
        }
        Intent extras = buildExtras(imagePaths, picturePath, null, null, partnerMessage, null, intentFlags);
        ListenableFuture<String> future = ContactNames.startChatWithPin(pin, regId, requestPrivate, name);
        future.addListener(new OpenRunnable(future, context, extras, null, null), MoreExecutors.directExecutor());
    }

    /** The start-chat screen, whose pick comes back to handleStartChatResult. */
    public static void startChat(Activity activity) {
        Intent intent = new Intent(activity, StartChatActivity.class);
        intent.putExtra("com.pellario.neon.showFindCoworkersWhenAllowed", true);
        activity.startActivityForResult(intent, REQUEST_START_CHAT);
    }

    public static void startNewConversation(Activity activity) {
        startChat(activity);
    }

    /** The contact picker for one contact, whose pick comes back to handlePickedContact. */
    public static void startNewChat(Activity activity) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("com.pellario.neon.onlyone", true);
        intent.putExtra("com.pellario.neon.showifbusy", true);
        intent.putExtra("com.pellario.neon.showFindCoworkersWhenAllowed", true);
        activity.startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    public static void handlePickedContact(Activity activity, Intent data) {
        openFromPickerResult(activity, data);
    }

    public static void handleStartChatResult(Activity activity, Intent data) {
        openFromPickerResult(activity, data);
    }

    /** Opens the chat with the first contact picked: a user by uri first, else a PIN. */
    public static void openFromPickerResult(Activity activity, Intent data) {
        if (data == null) {
            return;
        }
        ArrayList<String> uris = data.getStringArrayListExtra("com.pellario.neon.selectedcontactsuris");
        ArrayList<String> pins = data.getStringArrayListExtra("com.pellario.neon.selectedcontactspins");
        if (uris != null && !uris.isEmpty()) {
            openChat(activity, uris.get(0));
        } else if (pins != null && !pins.isEmpty()) {
            LocalContactPin contact = LocalContactPin.of(pins.get(0));
            startChatWithPin(activity, pins.get(0), contact.regId, null, null, null, false, contact.name, 0);
        } else {
            Logger.w("ChatLauncher: nothing picked");
        }
    }

    private static Intent buildExtras(String[] imagePaths, String picturePath, String contextContentId,
            String contextContentType, HashMap<String, String> partnerMessage, String sharedText, int intentFlags) {
        Intent extras = new Intent();
        if (imagePaths != null && imagePaths.length > 0) {
            extras.putExtra("image_path_upload_list", imagePaths);
        }
        if (!TextUtils.isEmpty(picturePath)) {
            extras.putExtra("picturePath", picturePath);
        }
        if (!TextUtils.isEmpty(contextContentId)) {
            extras.putExtra("contextContentId", contextContentId);
            extras.putExtra("contextContentType", contextContentType);
        }
        if (TextUtils.isEmpty(sharedText) && partnerMessage != null) {
            sharedText = partnerMessage.get("defaultText");
        }
        if (!TextUtils.isEmpty(sharedText)) {
            extras.putExtra("sharedText", sharedText);
        }
        if (intentFlags != 0) {
            extras.addFlags(intentFlags);
        }
        return extras;
    }

    /** The regId and name that the address book holds for a PIN. */
    private static final class LocalContactPin {
        long regId;
        String name;

        static LocalContactPin of(String pin) {
            LocalContactPin result = new LocalContactPin();
            com.pellario.neon.iceberg.LocalContact local = ContactNames.getContact(pin);
            if (local != null) {
                result.regId = local.regId;
                result.name = local.name;
            }
            return result;
        }
    }

    /** Opens the conversation whose uri the future gives, then starts the call asked for. */
    private static final class OpenRunnable implements Runnable {
        private final ListenableFuture<String> future;
        private final Context context;
        private final Intent extras;
        private final String userUri;
        private final CallType callType;

        OpenRunnable(ListenableFuture<String> future, Context context, Intent extras, String userUri,
                CallType callType) {
            this.future = future;
            this.context = context;
            this.extras = extras;
            this.userUri = userUri;
            this.callType = callType;
        }

        @Override
        public void run() {
            try {
                String conversationUri = future.get();
                if (TextUtils.isEmpty(conversationUri)) {
                    return;
                }
                Intent intent = new Intent(context, ConversationActivity.class);
                intent.putExtras(extras);
                intent.addFlags(extras.getFlags());
                intent.putExtra("conversation_uri", conversationUri);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                Logger.userAction("open", "Conversation");
                if (callType != null) {
                    Contact contact = BbmApplication.getAdsModel().getUser(userUri);
                    // No chat listens yet, so the call screen opens as after an answered call.
                    if (CallManager.getInstance(context).startCall(contact, callType == CallType.VIDEO)) {
                        NotificationIntents.inCallIntent(context, userUri).send();
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }
}
