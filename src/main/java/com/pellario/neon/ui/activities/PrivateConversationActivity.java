/*
 * Runs a one-to-one private chat screen. onCreate reads the conversation URI from the launching
 * intent, secures the window and wires the message list, the input panel and a location client to
 * the shared model. Each onResume starts the monitor and background tasks and applies one-shot
 * intent extras such as shared pictures, text or context content, removing each extra after use.
 * Sending goes through sendMessage, which picks a large-text, quote, file, context or plain path
 * from shared fields such as pendingFilePath, contextContentId, quoteObject and undoPending, then
 * resets them. onPause saves the draft and stops the tasks, and finish asks for confirmation
 * unless settings allow a direct exit.
 */
package com.pellario.neon.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.bali.ui.channels.ChannelActivityBase;
import com.pellario.neon.contacts.ContactsProviderUtil;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContextMessagePriority;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.ConversationState;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessagePriority;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.model.StopAction;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.MessageType;
import com.pellario.neon.model.PrivateChatState;
import com.pellario.neon.model.TextMessageContext;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.transfer.TransferStatus;
import com.pellario.neon.transfer.TransferStatusParser;
import com.pellario.neon.ui.AttachmentBanner;
import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.EmoticonInputPanel;
import com.pellario.neon.ui.EmoticonPanelViewLayout;
import com.pellario.neon.ui.LowerPanel;
import com.pellario.neon.ui.QuickSharePanel;
import com.pellario.neon.ui.TextLimiter;
import com.pellario.neon.ui.VoiceNoteRecorderView;
import com.pellario.neon.ui.adapter.MessageListAdapter2;
import com.pellario.neon.ui.adapter.MessageViewType;
import com.pellario.neon.ui.dialogs.AlertDialogBuilder;
import com.pellario.neon.ui.dialogs.ConfirmDialog;
import com.pellario.neon.ui.messages.MessageActionHandler;
import com.pellario.neon.ui.messages.MessageActions;
import com.pellario.neon.ui.messages.MessageItem;
import com.pellario.neon.ui.messages.TextSendTask;
import com.pellario.neon.ui.views.BbmBubbleListView;
import com.pellario.neon.ui.views.MessageContextInfo;
import com.pellario.neon.ui.views.QuickAttachmentItem;
import com.pellario.neon.ui.views.QuickAttachmentView;
import com.pellario.neon.ui.widget.TechTipPopup;
import com.pellario.neon.util.ConversationMonitor;
import com.pellario.neon.util.DialogUtils;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.LocationRequester;
import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.ImageSize;
import com.pellario.neon.util.ImageCacheParams;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageOptions;
import com.pellario.neon.util.image.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * private chat conversation
 */
public class PrivateConversationActivity extends ChannelActivityBase {

    /**
     * Request codes for startActivityForResult. They are matched as case labels in
     * onActivityResult, so each value must stay distinct from the others.
     */
    private static final int ACTIVITYRESULT_TAKE_PHOTO = 7;
    private static final int ACTIVITYRESULT_PICK_AUDIO = 4;
    private static final int ACTIVITYRESULT_FILEPICKER = 5;
    private static final int ACTIVITYRESULT_PICK_PHOTO = 3;
    private static final int ACTIVITYRESULT_PICK_STICKER = 10;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate when the activity is
     * recreated.
     */
    private static final String ATTACHMENT_PATH_KEY = "attachment_path";
    private static final String LOWER_PANEL_STATE_KEY = "lowerPanelState";

    /**
     * Banner built anew for each attachment, edit or quote. setAttachmentVisible(true) puts
     * whatever banner is held here into the input panel.
     */
    private AttachmentBanner attachmentBanner;
    /**
     * Created in onCreate. After every send, sendMessage reads its Optional result to update the
     * contact's last-contacted time, and only when a contact is present.
     */
    BackgroundTask<com.google.common.base.Optional<Contact>> contactTask;
    /**
     * Started in onResume and stopped in onPause, like the status refresh and typing indicator
     * tasks below.
     */
    private final BackgroundTask2 conversationCheckTask = new ConversationCheckTask(this);
    BackgroundTask<Conversation> conversationTask;
    private final MessageActionHandler conversationActionListener = new ConversationActionListener(this);
    /**
     * -1 until a lookup succeeds. sendMessage asks the contacts provider again on each send while
     * the value is zero or less, and caches any positive id it gets.
     */
    private long contactId = -1L;
    /**
     * Its result is passed to checkCanModify before a message may be edited or retracted.
     */
    private BackgroundTask<Boolean> editCheckTask;
    EmoticonInputPanel inputPanel;
    final EventListener eventListener = new ListAddHandler(this);
    /**
     * Bound to the looper of the thread that creates the activity. It runs the delayed keyboard,
     * timebomb-reset and location-settings runnables.
     */
    final Handler handler = new Handler();
    private final EventListener recallListener = new RecallResultListener(this);
    private final BackgroundTask2 statusRefreshTask = new ConversationStatusRefresher(this);
    private ImageDisplayRequest thumbnailRequest;
    private LinearLayoutManager layoutManager;
    /**
     * Context content, set from intent extras in onResume. sendMessage sends a context message
     * only when this is non-empty and no undo is pending, and afterwards resets it to an empty
     * string.
     */
    private String contextContentId;
    String contextUserUri;
    private String contextContentType;
    EditText messageInput;
    private BbmBubbleListView messageList;
    MessageListAdapter2 messageAdapter;
    private final MessageActions messageCallback = new MessageActionListener(this);
    private GoogleApiClient apiClient;
    /**
     * Static, so it is shared by every instance. onResume sets it and onPause clears it, and
     * isActivityResumed reports the last of these calls.
     */
    private static boolean resumed = false;
    /**
     * True while a removed attachment or reference can still be restored from the undo toast.
     * While it is set, sendMessage ignores the quote, the pending file and any context content,
     * and sends plain text only.
     */
    boolean undoPending = false;
    boolean pending = false;
    /**
     * Created in onCreate for this conversation. Its lastSentTime feeds hasRecentInputActivity. A
     * send cancels it and onPause cancels anything pending.
     */
    DelayedRequestTimer sendTimer;
    String locationUiId;
    /**
     * Holds the file staged by attachFile. A send resets it to null and clearPendingState resets
     * it to an empty string. TextUtils.isEmpty treats both as no file.
     */
    private String pendingFilePath = null;
    /**
     * Saved in the instance state and re-attached in onCreate. A non-empty value also makes
     * removeAttachmentWithUndo choose the attachment-deleted toast text.
     */
    String attachmentPath;
    /**
     * When this is null, an audio pick result takes the transfer id from the result intent's extra
     * instead.
     */
    private FileTransfer activeVoiceNote = null;
    /**
     * Last delete, retract or large-text dialog shown. onDestroy dismisses it.
     */
    android.support.v7.app.AlertDialog activeDialog;
    /**
     * Holds the current configuration orientation. It is seeded in onCreate and updated in
     * onConfigurationChanged.
     */
    private ObservableValue<Integer> orientationValue;
    /**
     * -1 means no orientation is saved. lockOrientation stores the requested orientation here and
     * unlockOrientation restores it and resets the value to -1.
     */
    int previousOrientation = -1;
    /**
     * the conversation URI of this conversation
     */
    String conversationUri;
    boolean pendingOption = false;
    /**
     * Set once the user went to the location settings; LocationClientCallbacks then starts updates.
     */
    boolean locationPending;
    String draftText;
    private ImageDisplayRequest sponsorRequest;
    private final TextWatcher inputTextWatcher = new ConversationTextWatcher(this);
    /**
     * Camera output Uri. It is set when the camera is started after a permission grant, kept
     * across recreation through the instance state, read by the take-photo result, and cleared
     * after a send or a removal.
     */
    Uri cameraFileUri;
    private final BackgroundTask2 cartVisibilityTask = new TypingIndicatorUpdater(this);
    private ConversationMonitor conversationMonitor;
    private final GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new LocationConnectionFailedListener(this);
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks = new LocationClientCallbacks(this);
    BbmdsModel model;
    /**
     * Guards lockOrientation and unlockOrientation, so repeated calls neither overwrite the saved
     * orientation nor restore it twice.
     */
    boolean orientationLocked;
    /**
     * Built when the user picks the quote action. sendMessage sends a quote only when this is
     * non-null, contextContentType holds the quote marker and no undo is pending.
     */
    private JSONObject quoteObject = null;
    private final CommentListActions actionListener = new ConversationPanelCallback(this);
    View typingIndicator;
    TextLimiter textLimiter;
    /**
     * Text of the message being edited, set by the edit action. It is cleared by clearPendingState
     * and by a plain non-ephemeral send. While it is set without an attachment,
     * removeAttachmentWithUndo shows no toast.
     */
    String editingText;
    /**
     * When true, onResume clears it and sets the model's channel URI once more.
     */
    private boolean needsReload = false;
    /**
     * Started on every onResume.
     */
    private final ConditionalTask draftLoadTask = new DraftLoadTask(this);

    /**
     * Hides the banner and the lower panel and marks the removal as undoable. The camera Uri is
     * taken before the field is cleared, so the undo listener can still restore it.
     */
    static void removeAttachmentWithUndo(PrivateConversationActivity activity) {
        activity.undoPending = true;
        activity.setAttachmentVisible(false);
        activity.inputPanel.hideLowerPanel();
        Uri uri = activity.cameraFileUri;
        activity.cameraFileUri = null;
        // Default text, used when the removed item is reference content such as a quote rather
        // than a file.
        String message = activity.getString(R.string.conversation_button_toast_ref_content_deleted);
        if (!TextUtils.isEmpty(activity.attachmentPath)) {
            message = activity.getString(R.string.conversation_button_toast_attachment_deleted);
        } else if (activity.editingText != null) {
            // A cancelled edit with no attachment returns here without any toast. undoPending
            // stays set, so sendMessage skips the quote, file and context branches until
            // clearPendingState resets it.
            return;
        }
        ToastUtils.showUndoToast(activity, message,
                activity.getString(R.string.conversation_button_toast_undo),
                new AttachImageClickListener(activity, uri));
    }

    /**
     * Resets the undo flag and always returns false.
     */
    static boolean clearUndoPending(PrivateConversationActivity activity) {
        activity.undoPending = false;
        return false;
    }

    static void showAttachment(PrivateConversationActivity activity) {
        activity.setAttachmentVisible(true);
    }

    /**
     * Static bridge to finishDirectly, which skips the exit confirmation in finish.
     */
    static void finishWithoutPrompt(PrivateConversationActivity activity) {
        activity.finishDirectly();
    }

    /**
     * Static bridge to the private sendLocation, for use by the location helpers. A null location
     * is ignored there.
     */
    static void dispatchLocation(PrivateConversationActivity activity, Location location) {
        activity.sendLocation(location);
    }

    /**
     * Builds a quick-share panel with a single location item, whose click listener belongs to this
     * activity.
     */
    static QuickSharePanel createLocationPanel(PrivateConversationActivity activity) {
        QuickAttachmentView attachmentView = new QuickAttachmentView(activity);
        attachmentView.addItem(new QuickAttachmentItem(R.drawable.selector_quick_attachment_location,
                R.string.attach_list_location, new LocationClickListener(activity)));
        return attachmentView;
    }

    /**
     * Always a normal send. The large-text path is never taken from here.
     */
    static void sendText(PrivateConversationActivity activity, String text) {
        activity.sendMessage(text, false);
    }

    /**
     * Sends text that was cut to the message limit as ordinary text, with any attachment.
     */
    void sendTextLongMessage(String text) {
        // Because largeText is false, sendMessage picks the quote, file or plain branch and never
        // TextSendTask.
        sendMessage(text, false);
    }

    /**
     * Builds a voice note recorder whose actions are reported back through VoiceNoteCallback.
     */
    static QuickSharePanel createVoiceNotePanel(PrivateConversationActivity activity) {
        VoiceNoteRecorderView recorderView = new VoiceNoteRecorderView(activity);
        recorderView.setVoiceNoteActionsListener(new VoiceNoteCallback(activity));
        return recorderView;
    }

    /**
     * Does nothing when the text is empty and no attachment is shown. Text longer than 2000
     * characters goes through the large-text path only when it stands alone; with an attachment or
     * a timebomb value a dialog is offered instead. For example, 2500 characters with nothing
     * attached are sent with largeText true, the same text with a photo opens the dialog, and
     * exactly 2000 characters are sent normally.
     */
    static void onSendClicked(PrivateConversationActivity activity) {
        String text = StringUtils.normalizeText(activity.messageInput.getText().toString());
        boolean hasAttachment = activity.inputPanel.isAttachmentShown();
        boolean tooLong = text.length() > 2000;
        if (hasAttachment || !TextUtils.isEmpty(text)) {
            if (tooLong) {
                if (!hasAttachment && !activity.inputPanel.hasTimebombValue()) {
                    activity.sendMessage(text, true);
                } else {
                    activity.activeDialog = ToastUtils.showLargeTextDialog(activity,
                            new TruncateDialogClickListener(activity, text));
                }
            } else {
                activity.sendMessage(text, false);
            }
        }
    }

    static void endChat(PrivateConversationActivity activity) {
        // Submits a Remove stop action for this conversation, then shows a toast that the chat
        // ended without history.
        activity.model.submit(
                CallStateHolder.typedRequest(StopAction.Remove, activity.conversationUri));
        ToastUtils.showToast(R.string.conversation_toast_ended_chat_no_history);
    }

    /**
     * @return true if there was input activity within the last 30 seconds
     */
    static boolean hasRecentInputActivity(PrivateConversationActivity activity) {
        // A null timer or a lastSentTime of -1 means no activity has been recorded. For
        // example, activity at time t reads as recent until t + 30000 ms and stale after that.
        return activity.sendTimer != null && activity.sendTimer.lastSentTime != -1L
                && activity.sendTimer.lastSentTime + 30000L > System.currentTimeMillis();
    }

    /**
     * The lower panel is hidden first so that the popup, anchored to the decor view, is not
     * covered. The flag is then stored with apply, which writes asynchronously.
     */
    static void showPrivateChatTip(PrivateConversationActivity activity) {
        TechTipPopup tooltip = new TechTipPopup(activity, R.string.private_chat,
                R.string.private_chat_tutorial_description, R.drawable.tooltip_privacy);
        activity.inputPanel.hideLowerPanel();
        tooltip.show(activity.getWindow().getDecorView());
        SharedPreferences.Editor editor = BbmApplication.getDefaultPreferences().edit();
        editor.putBoolean("has_shown_private_chat_tip", true);
        editor.apply();
    }

    /**
     * Saves the current requested orientation, then pins the orientation reported by
     * getScreenOrientation. Only the four listed values are pinned; any other value leaves the
     * requested orientation unchanged, although the lock flag is still set.
     */
    static void lockOrientation(PrivateConversationActivity activity) {
        if (!activity.orientationLocked) {
            activity.previousOrientation = activity.getRequestedOrientation();
            int orientation = ToastUtils.getScreenOrientation(activity);
            if (orientation == 1) {
                activity.setRequestedOrientation(1);
            } else if (orientation == 9) {
                activity.setRequestedOrientation(9);
            } else if (orientation == 0) {
                activity.setRequestedOrientation(0);
            } else if (orientation == 8) {
                activity.setRequestedOrientation(8);
            }
            activity.orientationLocked = true;
        }
    }

    /**
     * Only acts while locked. It restores the saved orientation and returns the state to unlocked
     * with -1 saved.
     */
    static void unlockOrientation(PrivateConversationActivity activity) {
        if (activity.orientationLocked) {
            activity.setRequestedOrientation(activity.previousOrientation);
            activity.previousOrientation = -1;
            activity.orientationLocked = false;
        }
    }

    /**
     * Reflects the most recent onResume or onPause of any instance, because the flag is static.
     */
    public static boolean isActivityResumed() {
        return resumed;
    }

    /**
     * Hands MainActivity.class to the base class.
     */
    @SuppressWarnings("WeakerAccess")
    public PrivateConversationActivity() {
        super(MainActivity.class);
    }

    /**
     * scroll to the last message and mark the conversation as read
     */
    final void markLastRead() {
        // messageList is null after onDestroy or when onCreate returned early, so nothing happens
        // then. With 5 cached messages the list scrolls to index 4. An empty list neither scrolls
        // nor updates the channel URI.
        if (messageList != null) {
            int count = messageAdapter.messageCache.size;
            if (count > 0) {
                messageList.scrollToItem(count - 1);
                model.setChannelUri(conversationUri);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling super, so the menu is always shown as inflated.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.conversation_private, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the delete item is handled here. It opens an end-chat warning whose positive button
     * runs RightButtonClickListener. Every other item goes to the base class, and that result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected (final MenuItem menuItem) {
        boolean handled=true;
        switch (menuItem.getItemId()) {
            case R.id.conversation_menu_delete: {
                AlertDialogBuilder builder = AlertDialogBuilder.create(true);
                builder.setTitle(R.string.conversation_activity_end_chat_warning_title);
                builder.setMessage(R.string.conversation_activity_end_chat_warning_message);
                builder.setNegativeButton(R.string.cancel_narrowbutton)
                        .setPositiveButton(R.string.slide_menu_end_chat).listener = new RightButtonClickListener(this);
                builder.show(this);
                break;
            }
            default:
                handled=super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

    /**
     * True when the last visible position reaches the last cache index. With 10 messages, a last
     * visible position of 9 gives true and 8 gives false. A missing list, layout manager or
     * adapter, an empty cache, or any exception from the layout manager gives false.
     */
    final boolean isScrolledToBottom() {
        if (messageList != null && layoutManager != null && messageAdapter != null
                && messageAdapter.messageCache.size > 0) {
            try {
                if (layoutManager.findLastVisibleItemPosition() >= messageAdapter.messageCache.size - 1) {
                    return true;
                }
            } catch (Exception e) {
                // the layout may not be ready yet
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set before the URI check, so it stays true even when onResume ends early below.
        PrivateConversationActivity.resumed = true;

        // Read again from the current intent on every resume, not only in onCreate.
        conversationUri = getIntent().getStringExtra("conversation_uri");

        // When checkFailed returns true for a missing or empty URI, the rest of onResume is
        // skipped, including the monitor and every task start.
        if (ToastUtils.checkFailed(
                this,
                (conversationUri != null) && !conversationUri.isEmpty(),
                "No conversation URI specified in Intent")) {
            return;
        }

        // Shared images are sent or staged once, and the extra is removed so a later resume does
        // not attach them again.
        String[] imagePathPickList = getIntent().getStringArrayExtra("image_path_upload_list");
        if (imagePathPickList != null && imagePathPickList.length > 0) {
            attachFiles(imagePathPickList);
            getIntent().removeExtra("image_path_upload_list");
        }

        // Started only after the URI check passes. onPause stops it, together with the status
        // refresh task.
        conversationMonitor.start();
        statusRefreshTask.start();

        // Caps the input at two paddings plus 4.3 lines. For example, an 8 px padding and a 40 px
        // line height give 16 + 172 = 188 px.
        messageInput.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.conversation_message_input_box_padding) * 2 + (int) (4.3F * messageInput.getLineHeight()));

        draftLoadTask.start();
        messageAdapter.resume();

        // A shared picture takes precedence over shared text, and both extras are removed, so the
        // text is dropped when a picture came with it.
        String picturePath = getIntent().getStringExtra("picturePath");
        if (picturePath != null && !picturePath.isEmpty()) {
            attachFile(getIntent().getStringExtra("picturePath"));
            getIntent().removeExtra("picturePath");
            getIntent().removeExtra("sharedText");
        } else {
            String sharedText = getIntent().getStringExtra("sharedText");
            if (sharedText != null && !sharedText.isEmpty()) {
                messageInput.setText("");
                messageInput.append(getIntent().getStringExtra("sharedText"));
                getIntent().removeExtra("sharedText");
            } else if (!TextUtils.isEmpty(getIntent().getStringExtra("contextContentId"))) {
                contextContentId = getIntent().getStringExtra("contextContentId");
                getIntent().removeExtra("contextContentId");
                if (!TextUtils.isEmpty(getIntent().getStringExtra("contextUserUri"))) {
                    contextUserUri = getIntent().getStringExtra("contextUserUri");
                    getIntent().removeExtra("contextUserUri");
                } else {
                    String pin = getIntent().getStringExtra("contextUserPin");
                    if (!TextUtils.isEmpty(pin))
                        ConditionalTask.run(new ContactStatusCheck(this, pin));
                }

                if (!TextUtils.isEmpty(getIntent().getStringExtra("contextContentType"))) {
                    contextContentType = getIntent().getStringExtra("contextContentType");
                    getIntent().removeExtra("contextContentType");
                }
            }
        }

        Logger.log("close", "Conversation");

        conversationCheckTask.start();
        cartVisibilityTask.start();

        if (needsReload) {
            needsReload = false;
            if (model != null && conversationUri != null && !conversationUri.isEmpty()) {
                model.setChannelUri(conversationUri);
            }
        }

        // Registered on every resume and removed in onPause through model.protocol, which is the
        // same ads model obtained here.
        BbmApplication.getAdsModel().protocol.addListener(recallListener);

        ConditionalTask.run(new ChatTipCheck(this));
    }

    /**
     * Runs before a new attachment is staged. It cancels a still-visible undo toast and clears all
     * pending state, including the undo flag.
     */
    void resetPendingUndo() {
        if (undoPending) {
            ToastUtils.cancel();
            clearPendingState();
        }
    }

    /**
     * send the message in the input box to the system
     * @param text text to be sent
     * @param largeText if the text is sent as a large text message
     */
    private void sendMessage(final String text, final boolean largeText) {

        // The priority flag is mapped twice. The ContextMessagePriority value goes with quote and
        // context requests, and the MessagePriority value goes with plain and ephemeral text.
        ContextMessagePriority priority;

        MessagePriority mediaTransferPriority;
        if (inputPanel.getIsHighPriority()) {
            priority = ContextMessagePriority.High;
        } else {
            priority = ContextMessagePriority.None;
        }

        if (inputPanel.getIsHighPriority()) {
            mediaTransferPriority = MessagePriority.High;
        } else {
            mediaTransferPriority = MessagePriority.None;
        }

        // A quote is sent only with the quote marker as content type, no pending undo, and a built
        // quote object.
        final boolean sendQuote = "contextContentType_quote".equals(contextContentType)
                && !undoPending
                && null != quoteObject;

        // Branches are tried in order: large text, quote, staged file, then any non-empty text.
        // Empty text with none of the others sends nothing but still runs the reset steps below.
        if (largeText) {

            // TextSendTask runs asynchronously and reports to MessageSendListener. No other
            // pending state is cleared in this branch.
            new TextSendTask(this, text, new MessageSendListener(this)).execute();

        } else if (sendQuote) {

            model.submit(
                    CallStateHolder.typedPairRequest(text, conversationUri, MessageType.Quote)
                            .setQuote(quoteObject)
                            .setPriority(priority));

            clearPendingState();

        } else if (!TextUtils.isEmpty(pendingFilePath) && !undoPending) {

            // With a timebomb value the file is sent as ephemeral with that count, and a camera
            // temporary Uri is cleaned up. A normal file send leaves the Uri in place.
            if (inputPanel.hasTimebombValue()) {
                model.sendEphemeralFile(text,
                        pendingFilePath,
                        com.google.common.collect.Lists.newArrayList(new String[]{conversationUri}),
                        inputPanel.getTimebombCount());

                if (null != cameraFileUri) {
                    FileUtils.cleanupUri(this, cameraFileUri);
                }

            } else {
                model.sendFileMessage(text, pendingFilePath, com.google.common.collect.Lists.newArrayList(new String[]{conversationUri}));
            }

            pendingFilePath = null;
            clearPendingState();

        } else if (text.length() != 0) {

            // Plain text goes out when no context id is set or an undo is pending. Otherwise a
            // context message is sent to contextUserUri, with its type parsed from
            // contextContentType and the id set.
            if (TextUtils.isEmpty(contextContentId) || undoPending) {
                if (inputPanel.hasTimebombValue()) {
                    model.sendEphemeralMessage(text, conversationUri, inputPanel.getTimebombCount(), mediaTransferPriority);
                } else {
                    editingText = null;
                    model.submit(
                            CallStateHolder.listedRequest(text, com.google.common.collect.Lists.newArrayList(new String[]{conversationUri}))
                                    .setPriority(mediaTransferPriority));
                }
            } else {
                model.submit(
                        CallStateHolder.typedPairRequest(text, contextUserUri, MessageType.fromString(contextContentType))
                                .setId(contextContentId)
                                .setPriority(priority));
            }
        }

        // These reset steps run after every branch, including the case where nothing was sent.
        messageInput.setText("");

        if (null != sendTimer) {
            sendTimer.cancel();
        }

        markLastRead();

        // reset pending flags
        if (!TextUtils.isEmpty(contextContentId)) {
            // Reset to an empty string rather than null. Both count as empty for the checks above.
            contextContentId = "";
        }

        if (!TextUtils.isEmpty(contextContentType)) {
            contextContentType = "";
        }

        inputPanel.resetOptions();
        setAttachmentVisible(false);
        cameraFileUri = null;

        // Only a present contact is recorded. A non-positive id makes the next send ask the
        // provider again.
        if (contactTask.getResult().isPresent()) {
            if (contactId <= 0) {
                contactId = ContactsProviderUtil.getContactsProviderId(this, contactTask.getResult().get());
            }

            if (contactId > 0) {
                ContactsProviderUtil.updateLastTimeContacted(this, contactId);
            }
        }
    }

    /**
     * While an ephemeral text or image view is active, lifting or cancelling a touch clears both
     * flags and stops EphemeralViewActivity. The event always continues to super.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {

        // unlock the orientation when user releases the ephemeral image
        if ((messageAdapter.messageDecorator.ephemeralText.getValue() || messageAdapter.messageDecorator.ephemeralImage.getValue())
                && (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP)) {
            Logger.trace("Ephemeral message released", ConversationActivity.class);
            messageAdapter.messageDecorator.ephemeralText.setValue(false);
            messageAdapter.messageDecorator.ephemeralImage.setValue(false);
            EphemeralViewActivity.stop(this);
        }

        return super.dispatchTouchEvent(ev);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        if (null != savedInstanceState) {
            // Restored before the URI check, so the camera Uri survives even if onCreate returns
            // early.
            cameraFileUri = savedInstanceState.getParcelable("parcelable_camera_file_uri");
        }

        model = BbmApplication.getAdsModel();
        setContentView(R.layout.activity_private_conversation);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        final View headerLayout = getLayoutInflater().inflate(R.layout.view_private_chat_titlebar, toolbar);

        ImageView icon = (ImageView) headerLayout.findViewById(R.id.private_chat_icon);
        typingIndicator = headerLayout.findViewById(R.id.text_is_typing);

        icon.setOnClickListener(new ShowTipClickListener(this));

        setupToolbar(toolbar, "");

        EmoticonPanelViewLayout rootView = (EmoticonPanelViewLayout) findViewById(R.id.conversation_root);

        conversationUri = getIntent().getStringExtra("conversation_uri");

        // check for valid conversation URI
        if (ToastUtils.checkFailed(
                this,
                !TextUtils.isEmpty(conversationUri),
                "No conversation URI specified in Intent")) {
            return;
        }

        conversationTask = new FetchConversationTask(this);
        editCheckTask = new ConversationRecallCheck(this);

        contactTask = new ContactLookupTask(this);

        orientationValue = new ObservableValue<>(getResources().getConfiguration().orientation);

        // Bound to this conversation's URI. Its lastSentTime is what hasRecentInputActivity
        // checks.
        sendTimer = new DelayedRequestTimer(conversationUri, 0);
        // Attachment thumbnails load at a quarter scale, with no fade and no viewport fill.
        ImageOptions options = new ImageOptions();
        options.setScale(0.25f);

        thumbnailRequest = new ImageDisplayRequest(this, 200);
        thumbnailRequest.fillViewport = false;
        thumbnailRequest.fadeIn = false;
        thumbnailRequest.setOptions(options);

        sponsorRequest = new ImageDisplayRequest(this, -1);
        sponsorRequest.fadeIn = false;
        sponsorRequest.setPlaceholder(R.drawable.default_sponsor_ad);

        new ImageCacheParams(
                this,
                this,
                true,
                604800,
                ImageSize.MEDIUM);


        inputPanel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);

        inputPanel.setHasStickerPicker(true);
        inputPanel.setStickerPickerListener(new StickerClickListener(this));
        inputPanel.setOnCartClickedListener(new CartClickListener(this));

        inputPanel.setKeyboardEnterAsNewLineOverrideAllowed(true);
        inputPanel.setOnActionClickedListener(actionListener);

        messageInput = inputPanel.getMessageInput();

        rootView.setEmoticonInputPanel(inputPanel);
        inputPanel.setLowerPanelVisibilityListener(new KeyboardVisibilityListener(this));

        // Built here but connected in onStart and disconnected in onStop.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(connectionFailedListener)
                .build();

        messageInput.addTextChangedListener(inputTextWatcher);

        // With large messages the input accepts up to 65999 characters, otherwise 2000.
        // onSendClicked sends anything over 2000 by the large-text path or offers the dialog.
        int maxLength = model.isLargeMessageEnabled()
                ? 65999
                : 2000;

        textLimiter = TextLimiter.setMaxLength(messageInput, maxLength);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Zoom defaults to 1.0. onDestroy saves the current factor under the same key.
        float previousScale = prefs.getFloat("conversation_zoom_factor", 1.0f);

        messageList = (BbmBubbleListView) findViewById(R.id.list_messages);
        messageList.setScaleFactor(previousScale);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end fills the list from the bottom, the newest messages first.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);

        messageAdapter = new MessageListAdapter2(this, messageList,
                model,
                conversationUri);
        // The adapter reports attachment and sticker actions to these listeners. isSecure is set
        // to false even though the window uses FLAG_SECURE.
        messageAdapter.attachmentHolder = messageCallback ;
        messageAdapter.isSecure=false;
        messageAdapter.stickerStore = conversationActionListener;

        messageAdapter.sharedServiceView = thumbnailRequest;

        messageList.setAdapter(messageAdapter);
        registerForContextMenu(messageList);

        messageList.setOnScrollListener(new RecyclerScrollListener(this));
        rootView.setOnRootTouchListener(new ListTouchCallbacks(this, messageList));

        // activity restoration
        if (null != savedInstanceState) {
            // attachFile also sets pendingFilePath, so a restored attachment can be sent. The
            // lower panel is restored only when the saved value is a LowerPanel.
            attachmentPath = savedInstanceState.getString(ATTACHMENT_PATH_KEY);
            if (null != attachmentPath) {
                attachFile(attachmentPath);
            }
            Serializable state = savedInstanceState.getSerializable(LOWER_PANEL_STATE_KEY);
            if (state instanceof LowerPanel) {
                LowerPanel lowerPanel = (LowerPanel) state;
                inputPanel.setLowerPanel(lowerPanel);
            }
        }

        // Created after the URI check. onResume starts it and onPause stops it.
        conversationMonitor = new ConversationMonitor(this);
        model.setChannelUri(conversationUri);
    }


    @Override
    public void onBackPressed () {
        // Sets the channel URI again before the base class handles back.
        if (model != null && !TextUtils.isEmpty(conversationUri)) {
            model.setChannelUri(conversationUri);
        }
        handleBack();
    }

    void openFilePicker() {
        // Opens the picker only when requestPermission returns true. Otherwise a grant for request
        // code 27 comes back through onRequestPermissionsResult, which calls this method again.
        if (PermissionUtils.requestPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                27,
                R.string.rationale_write_external_storage)) {
            startActivityForResult(
                    ToastUtils.createPickImageIntent(this),
                    ACTIVITYRESULT_FILEPICKER);
        }
    }

    void attachLocation() {
        // Uses request code 21, which onRequestPermissionsResult sends back here after a grant.
        // With location services off, PermissionRunnable is posted to the handler instead of a
        // request.
        if (PermissionUtils.requestPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                21,
                R.string.rationale_access_location)) {
            if (DialogUtils.isLocationServicesEnabled(this)) {
                requestLocation();
            } else {
                handler.post(new PermissionRunnable(this));
            }
        }
    }


    @Override
    protected void onStop() {
        // Disconnects before unregistering. onStart does the reverse and registers before
        // connecting, so the callbacks are in place when a connection result arrives.
        apiClient.disconnect();
        apiClient.unregisterConnectionCallbacks(connectionCallbacks);
        apiClient.unregisterConnectionFailedListener(connectionFailedListener);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        apiClient.registerConnectionCallbacks(connectionCallbacks);
        apiClient.registerConnectionFailedListener(connectionFailedListener);
        apiClient.connect();
    }

    /**
     * Prefers the fused last location when the client is connected. Otherwise it uses the best
     * provider, chosen without requiring it to be enabled, and reads its last fix only with
     * fine-location permission.
     */
    void requestLocation() {
        Location location = null;
        if (apiClient.isConnected()) {
            location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            String provider = locationManager.getBestProvider(
                    new Criteria(),
                    false);

            if (PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }

        if (location != null) {
            sendLocation(location);
        } else {
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(this, 2);
            LocationRequester helper = new LocationCallback(this, progressDialog);
            progressDialog.setMessage(getString(R.string.location_service_acquiring));
            progressDialog.show();
            helper.request(getApplicationContext(), getResources().getInteger(R.integer.quick_action_location_timeout));
        }
    }

    /**
     * check if location is present, then start geocode task
     * @param location to be geo coded
     */
    private void sendLocation(Location location) {
        if (location != null) {
            // The task reads its parameters as a Location[], so they are handed over as one.
            new LocationGeocodeTask(this, getApplicationContext()).execute(new Location[] {location});
        }
    }

    @Override
    public void onPause() {
        // Cleared first, so isActivityResumed is false for the rest of the teardown.
        resumed = false;
        messageAdapter.pause();

        model.protocol.removeListener(recallListener);
        conversationMonitor.stop();

        statusRefreshTask.stop();

        // The normalized draft is saved together with the timebomb count, which the draft load
        // task can restore on the next resume.
        String draft = StringUtils.normalizeText(messageInput.getText().toString());
        BbmApplication.getAdsModel().saveDraft(conversationUri, draft, inputPanel.getTimebombCount());
        sendTimer.cancelPending();

        conversationCheckTask.stop();
        cartVisibilityTask.stop();

        super.onPause();
    }


    @Override
    protected void onDestroy() {

        // Super runs first. The undo toast is cancelled so it cannot act on this destroyed
        // activity.
        super.onDestroy();

        if (undoPending) {
            ToastUtils.cancel();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Image requests are released even when onCreate returned early, because they are
        // null-checked.
        if (thumbnailRequest != null) {
            thumbnailRequest.release(this);
            thumbnailRequest = null;
        }

        if (sponsorRequest != null) {
            sponsorRequest.release(this);
            sponsorRequest = null;
        }

        // A null list means onCreate stopped at the URI check, so none of the view objects below
        // exist.
        if (messageList == null) {
            return;
        }

        SharedPreferences.Editor edit = BbmApplication.getDefaultPreferences().edit();
        // Persists the zoom factor that onCreate reads on the next launch.
        edit.putFloat("conversation_zoom_factor", messageList.getScaleFactor().getValue());
        edit.apply();

        messageList.setOnTouchListener(null);
        messageList.setOnScrollListener(null);
        messageList.setOnLongClickListener(null);
        messageAdapter.sharedServiceView = null;

        inputPanel.setStickerPickerListener(null);
        inputPanel.setOnCartClickedListener(null);

        // The adapter and list are destroyed and nulled, which makes markLastRead and
        // isScrolledToBottom no-ops afterwards.
        messageAdapter.destroy();
        messageAdapter = null;

        messageList = null;

        messageInput.removeTextChangedListener(inputTextWatcher);
        messageInput.setOnKeyListener(null);
        messageInput = null;

        textLimiter.detach();
        textLimiter = null;

        inputPanel.setStickerPickerListener(null);
        inputPanel.setOnCartClickedListener(null);
        inputPanel.setLowerPanelVisibilityListener(null);

        inputPanel.clear();
        inputPanel.removeAllViews();
        inputPanel = null;

        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }

        // Cancels the background lookups so their results are not delivered to this destroyed
        // activity.
        conversationTask.cancel();
        editCheckTask.cancel();
        contactTask.cancel();

        if (ToastUtils.isEphemeralActive()) {
            EphemeralViewActivity.stop(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("TPA: onActivityResult: " + resultCode + " req: " + requestCode + " data: " + data);
        super.onActivityResult(requestCode, resultCode, data);

        Logger.traceCall("onActivityResult", PrivateConversationActivity.class);

        // Only successful results are handled. Cancelled or failed results are ignored for every
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITYRESULT_PICK_PHOTO:

                    // Saves the returned bitmap as a JPEG named after the channel URI in the
                    // pictures folder, then submits it with auto-delete set.
                    Bundle extras = data.getExtras();
                    if (null != extras) {
                        Bitmap photo = extras.getParcelable("data");
                        try {
                            String filename = FileUtils.getPicturesDir(this) +
                                    File.separator +
                                    model.getChannelUri() +
                                    ".jpg";
                            Bitmap bitmap = ImageUtils.resizeBitmap(photo);

                            // lower the quality until the picture is small enough
                            int quality = 100;
                            while (null != bitmap) {
                                File file = new File(filename);
                                if (file.exists()) {
                                    boolean fileDeleted = file.delete();
                                    if (!fileDeleted) {
                                        Logger.log("file delete failed: " + filename);
                                        break;
                                    }
                                }
                                boolean fileCreated = file.createNewFile();
                                if (!fileCreated) {
                                    Logger.log("file creation failed: " + filename);
                                    break;
                                }
                                FileOutputStream out = new FileOutputStream(file);
                                boolean success;
                                try {
                                    success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                                } finally {
                                    out.close();
                                }
                                if (!success) {
                                    break;
                                } else if (file.length() < 32768L) {
                                    model.submit(CallStateHolder.unblockContactRequest(filename).setAutoDelete(true));
                                    ToastUtils.showToast(this, getString(R.string.setas_activity_bbm_picture_updated));
                                    break;
                                }
                                quality -= 10;
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }

                    }

                    break;

                case ACTIVITYRESULT_PICK_AUDIO:

                    String filePath = data.getStringExtra("extra_selected_file_path");
                    // Accepts the file transfer into the chosen path. The transfer id comes from
                    // activeVoiceNote when set, otherwise from the result extra.
                    String audioId = activeVoiceNote == null ? data.getStringExtra("extra_active_file_transfert_id") : activeVoiceNote.id;
                    model.submit(CallStateHolder.fileTransferAccept(audioId, filePath));
                    break;

                case ACTIVITYRESULT_PICK_STICKER:
                    // Opens the emoticon search for the purchased sticker pack.
                    String stickerPackId = data.getStringExtra("purchasedStickerPackId");
                    inputPanel.showEmoticonSearch(stickerPackId);
                    break;

                case ACTIVITYRESULT_FILEPICKER:
                    // Every picked path goes to attachFiles. A single path is staged and several
                    // are sent at once.
                    if (data != null) {
                        attachFiles(data.getStringArrayExtra("all_path"));
                    }
                    break;

                case ACTIVITYRESULT_TAKE_PHOTO:
                    // Resolves the camera Uri to a file path, drops any pending undo, stages the
                    // file and removes the temporary Uri. An IOException is logged and leaves the
                    // attachment unchanged.
                    if (null != cameraFileUri) {
                        try {
                            String realPath = FileUtils.getPathFromUri(this, cameraFileUri);
                            resetPendingUndo();
                            inputPanel.hideLowerPanel();
                            attachFile(realPath);
                            FileUtils.removeTemporaryUri(this, cameraFileUri);
                        } catch (IOException e) {
                            Logger.logException(e);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Logger.debug("PrivateConversationActivity.onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describe(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request arrives with empty arrays and is only logged.
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.trace("empty permissions and/or grantResults");
        } else if (requestCode == 19 || requestCode == 30) {
            if (PermissionUtils.isGranted(grantResults)) {
                inputPanel.setLowerPanel(LowerPanel.VoiceNote);
            } else {
                if (requestCode == 19) {
                    PermissionUtils.showDeniedRationale(this, Manifest.permission.RECORD_AUDIO, R.string.rationale_record_audio_denied);
                } else {
                    PermissionUtils.showDeniedRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.rationale_write_external_storage_denied);
                }
            }
        } else if (requestCode == 27) {
            if (PermissionUtils.isGranted(grantResults)) {
                openFilePicker();
            } else {
                PermissionUtils.showDeniedRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.rationale_write_external_storage_denied);
            }
        } else if (requestCode == 23 || requestCode == 29) {
            if (PermissionUtils.isGranted(grantResults)) {
                cameraFileUri = ToastUtils.startCamera(this, ACTIVITYRESULT_TAKE_PHOTO);
            } else {
                if (requestCode == 23) {
                    PermissionUtils.showDeniedRationale(this, Manifest.permission.CAMERA, R.string.rationale_camera_denied);
                } else {
                    PermissionUtils.showDeniedRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.rationale_write_external_storage_denied);
                }
            }
        } else if (requestCode == 21) {
            if (PermissionUtils.isGranted(grantResults)) {
                attachLocation();
            } else {
                PermissionUtils.showDeniedRationale(this, Manifest.permission.ACCESS_FINE_LOCATION, R.string.rationale_access_location_denied);
            }
        }

    }


    /**
     * handle attached files
     * @param paths path to files
     */
    private void attachFiles(String [] paths) {
        // A null array does nothing. A single path is staged as an attachment, and two or more are
        // sent right away with empty captions, skipping null entries. An empty array sends
        // nothing, but with a timebomb value it still posts the reset.
        if (paths != null) {
            if (paths.length > 0) {
                inputPanel.hideLowerPanel();
            }

            if (paths.length == 1) {
                if ( paths[0] != null) {
                    resetPendingUndo();
                    attachFile(paths[0]);
                }
            } else {
                if (inputPanel.hasTimebombValue()) {
                    for (String path : paths) {
                        if (path != null) {
                            model.sendEphemeralFile("",
                                    path,
                                    com.google.common.collect.Lists.newArrayList(new String[]{conversationUri}),
                                    inputPanel.getTimebombCount());
                        }
                    }

                    // The timebomb value is reset 200 ms after the ephemeral sends have been
                    // issued.
                    handler.postDelayed(new ResetTimebombRunnable(this), 200);

                } else {
                    for (String path : paths) {
                        if (path != null) {
                            model.sendFileMessage("", path, com.google.common.collect.Lists.newArrayList(new String[]{conversationUri}));
                        }
                    }
                }
            }
        }
    }

    /**
     * handle attached file
     * @param path path to file
     */
    private void attachFile(String path) {
        // A null or missing file does nothing, not even a scroll. Images are limited to 20971520
        // bytes (20 MiB) and other files to 16777216 bytes (16 MiB). For example, an 18 MiB photo
        // is staged but an 18 MiB document is rejected with a dialog that leaves the current
        // attachment untouched.
        File file = null;
        if (path != null) {
            file = new File(path);
        }

        if (file != null && file.exists()) {
            if (FileCopier.isImageFile(file.getPath()) && file.length() > 20971520L) {
                showFileTransferError(String.format(
                        getString(R.string.conversation_file_image_transfer_canceled_dialog_too_large),
                        file.getName()
                ));
            } else if (!FileCopier.isImageFile(file.getPath()) && file.length() > 16777216L) {
                showFileTransferError(String.format(
                        getString(R.string.conversation_file_transfert_canceled_dialog_too_large),
                        file.getName()
                ));
            } else {
                inputPanel.clearAttachmentView();
                attachmentBanner = new AttachmentBanner(this);
                attachmentBanner.setCancelButtonOnClickListener(new ClearAttachmentClickListener(this));
                // Both paths are set: pendingFilePath is what sendMessage sends, and
                // attachmentPath is what the instance state saves.
                pendingFilePath = path;
                attachmentPath = path;
                int placeholderRes = FileCopier.getFileIconResource(path);

                // Images load a thumbnail with the file-type icon as placeholder. Other files show
                // only the icon.
                if (FileCopier.isImageFile(path)) {
                    thumbnailRequest.setPlaceholder(placeholderRes);
                    thumbnailRequest.load(path, attachmentBanner.getThumbnail());
                } else {
                    attachmentBanner.getThumbnail().setImageResource(placeholderRes);
                }

                attachmentBanner.setPrimaryText(file.getName());
                attachmentBanner.setSecondaryText(FileCopier.formatFileSize(this, file.length()));
                setAttachmentVisible(true);
            }

            // Also runs after a size rejection, as long as the file exists.
            markLastRead();
        }
    }

    private void showFileTransferError(String message) {
        // The dialog cannot be cancelled and has only an OK button.
        AlertDialogBuilder builder = AlertDialogBuilder.create(false);
        builder.setTitle(R.string.conversation_file_transfert_canceled_dialog_title);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.ok);
        builder.cancelable = false;
        builder.show(this);
    }

    /**
     * Clears the staged file, the context content, the edit and the undo flag, then hides the
     * banner. contextContentType and quoteObject are left as they are.
     */
    void clearPendingState() {
        attachmentPath = null;
        pendingFilePath = "";
        contextContentId = null;
        contextUserUri = null;
        undoPending = false;
        editingText = null;
        setAttachmentVisible(false);
    }

    /**
     * Showing inserts the current attachmentBanner, so callers build or update that banner first.
     */
    private void setAttachmentVisible(final boolean visible) {
        if (visible) {
            inputPanel.setAttachmentView(attachmentBanner);
        } else {
            inputPanel.clearAttachmentView();
        }

    }


    @Override
    protected final boolean isLoadAllowed() throws TaskException {
        Conversation conversation = model.getConversation(conversationUri);
        // NO denies loading. YES allows it only when the private chat state is established, and
        // any other existence value allows it.
        return conversation.exists != TriState.NO &&
                (conversation.exists != TriState.YES
                        || new PrivateChatState(conversation.privateChat).state == ConversationState.STATE_ESTABLISHED);
    }

    @Override
    protected final void onPostUnavailable() throws TaskException {
        // Calls the base finish directly, skipping the confirmation prompt of this class's finish.
        super.finish();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera Uri is written even when null. The attachment path is written only when set,
        // and the lower panel mode is always written.
        outState.putParcelable("parcelable_camera_file_uri", cameraFileUri);
        if (null != attachmentPath) {
            outState.putString(ATTACHMENT_PATH_KEY, attachmentPath);
        }
        outState.putSerializable(LOWER_PANEL_STATE_KEY, inputPanel.getLowerPanelMode());
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationValue.set(newConfig.orientation);
        // In landscape the action bar is hidden while the lower panel is open and shown otherwise.
        // Portrait always shows it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getDelegate().getSupportActionBar() != null) {
                if (inputPanel.isLowerPanelShown()) {
                    getDelegate().getSupportActionBar().hide();
                } else {
                    getDelegate().getSupportActionBar().show();
                }
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getDelegate().getSupportActionBar() != null) {
                getDelegate().getSupportActionBar().show();
            }
        }

        // A hardware keyboard being exposed triggers a TypingHintCheck.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            ConditionalTask.run(new TypingHintCheck(this));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        MessageContextInfo info = (MessageContextInfo) menuInfo;

        int viewType = info.viewType;

        int position = info.position;

        MessageItem item = messageAdapter.buildMessageItem(position);
        Message2 message2 = item.message;

        boolean failed = DeliveryState.Failed == message2.status;
        boolean recalled = MessageRecallStatus.Recalled == message2.recallStatus;
        // The view type is an index into MessageViewType.values(), so its order must match the
        // adapter's view types.
        MessageViewType type = MessageViewType.values()[viewType];
        switch (type) {

            case ITEM_VIEW_TYPE_LARGE_TEXT_INCOMING:
            case ITEM_VIEW_TYPE_LARGE_TEXT_OUTGOING:

                // Large text takes its transfer status from the context payload. With no context
                // or payload the status stays Unspecified and no item is added.
                TransferStatus transferStatus = TransferStatus.Unspecified;
                TextMessageContext textMessageContext = model.getTextMessageContext(message2.contextId);

                if (textMessageContext.exists == TriState.YES) {
                    if (textMessageContext.payload != null) {
                        TransferStatusParser parser = new TransferStatusParser();
                        parser.parse(textMessageContext.payload);
                        transferStatus = parser.status;
                    }
                }

                switch (transferStatus) {

                    // An available outgoing large text can be retracted and deleted, and an
                    // incoming one only deleted. A failed one can only be deleted.
                    case Available:

                        if (type == MessageViewType.ITEM_VIEW_TYPE_LARGE_TEXT_OUTGOING) {
                            menu.add(Menu.NONE,
                                    R.id.slide_menu_item_options_retract_message,
                                    Menu.NONE,
                                    R.string.positive_btn_delete_retract_confirmation);
                        }

                        menu.add(Menu.NONE,
                                R.id.slide_menu_item_options_delete_message,
                                Menu.NONE,
                                R.string.context_menu_option_delete);
                        break;

                    case Failed:

                        menu.add(Menu.NONE,
                                R.id.slide_menu_item_options_delete_message,
                                Menu.NONE,
                                R.string.context_menu_option_delete);
                        break;

                    default:
                        break;
                }
                break;

            default:

                switch (type) {
                    // Event, invite, expired and missing-data rows get neither retract nor delete.
                    case ITEM_VIEW_TYPE_PROTECTED_MESSAGE_REJECTED:
                    case ITEM_VIEW_TYPE_EXPIRED:
                    case ITEM_VIEW_TYPE_SCREENCAP_DETECTED:
                    case ITEM_VIEW_TYPE_CALL_EVENT:
                    case ITEM_VIEW_TYPE_INVITE_REQUEST:
                    case ITEM_VIEW_TYPE_REINVITE_REQUEST:
                    case ITEM_VIEW_TYPE_OC_CONTACT_INVITE_REQUEST:
                    case ITEM_VIEW_TYPE_KEY_EXCHANGE:
                    case ITEM_VIEW_TYPE_OTHER:
                    case ITEM_VIEW_TYPE_DATA_NOT_AVAILABLE:
                    case ITEM_VIEW_TYPE_DATA_DELETED:
                        break;

                    default:

                        if (ToastUtils.canRetract(message2)) {
                            menu.add(Menu.NONE,
                                    R.id.slide_menu_item_options_retract_message,
                                    Menu.NONE,
                                    R.string.positive_btn_delete_retract_confirmation);
                        }

                        menu.add(Menu.NONE,
                                R.id.slide_menu_item_options_delete_message,
                                Menu.NONE,
                                R.string.context_menu_option_delete);
                        break;
                }

                switch (type) {
                    // A failed outgoing text gets no edit item but falls through to resend. Locked
                    // or recalled ones get neither edit nor, unless failed, resend.
                    case ITEM_VIEW_TYPE_TEXT_OUTGOING:
                        if (!item.locked && !recalled && !failed) {
                            menu.add(Menu.NONE,
                                    R.id.slide_menu_item_options_edit,
                                    Menu.NONE,
                                    R.string.context_menu_option_edit);
                        }
                        // fall through
                    case ITEM_VIEW_TYPE_TEXT_INCOMING:

                        if (failed) {
                            menu.add(Menu.NONE,
                                    R.id.slide_menu_item_options_resend_message,
                                    Menu.NONE,
                                    R.string.context_menu_resend_message);
                        }
                        break;

                    case ITEM_VIEW_TYPE_VOICE_NOTE_INCOMING:
                    case ITEM_VIEW_TYPE_VOICE_NOTE_OUTGOING:
                        menu.setHeaderTitle(R.string.voicenote);
                        menu.add(Menu.NONE, R.id.slide_menu_item_options_play_voice_note, Menu.NONE, R.string.slide_menu_play_in_media_player);
                        break;

                    default:
                        break;
                }

                // Text rows get a message header, and a quote item unless recalled. For example, a
                // failed outgoing text ends up with delete, resend and quote, plus retract when
                // canRetract allows it.
                switch (type) {
                    case ITEM_VIEW_TYPE_TEXT_OUTGOING:
                    case ITEM_VIEW_TYPE_TEXT_INCOMING:
                    case ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_INCOMING:
                    case ITEM_VIEW_TYPE_TEXT_WITH_CONTEXT_OUTGOING:
                        menu.setHeaderTitle(R.string.message);
                        if (!recalled) {
                            menu.add(Menu.NONE,
                                    R.id.slide_menu_item_options_quote_message,
                                    Menu.NONE,
                                    R.string.context_menu_quote_message);
                        }
                        break;

                    default:
                        break;
                }
                break;
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled;
        int listPosition = ((MessageContextInfo) item.getMenuInfo()).position;

        MessageItem messageItem = messageAdapter.buildMessageItem(listPosition);
        final Message2 message2 = messageItem.message;

        // Delete and retract return directly. The other handled items break out and return the
        // base class result.
        switch (item.getItemId()) {

            case R.id.slide_menu_item_options_delete_message:
                activeDialog = ToastUtils.showDeleteDialog(this, new MessageDeleteListener(this, message2));
                return true;

            case R.id.slide_menu_item_options_edit: {
                Logger.trace("edit message", this.getClass());
                // Editing is refused when checkCanModify fails on the recall check's result.
                if (!ToastUtils.checkCanModify(this, false, editCheckTask.getResult())) {
                    return false;
                }

                // Drops any pending attachment or context, then shows an editing banner and puts
                // the old text in the input. A recall request for the original message id is
                // submitted as well.
                clearPendingState();

                attachmentBanner = new AttachmentBanner(this);
                attachmentBanner.setCancelButtonOnClickListener(new MessageEditCancelListener(this));
                editingText = message2.text;

                attachmentBanner.setPrimaryText(BbmApplication.getInstance().getString(R.string.conversation_message_editing, message2.text));

                messageInput.setText(message2.text);
                long id = message2.messageId;

                model.submit(
                        CallStateHolder.recallMessageRequest(conversationUri, id));

                BbmApplication.getEventTracker().trackMessageEdit(message2);

                messageInput.setSelection(messageInput.getText().length());

                // Shows the keyboard 200 ms later.
                handler.postDelayed(new ShowKeyboardRunnable(this), 200);

                setAttachmentVisible(true);
                markLastRead();
                break;
            }

            case R.id.slide_menu_item_options_play_voice_note:
                Logger.trace("play voice note", PrivateConversationActivity.class);
                if (!TextUtils.isEmpty(message2.voiceNoteId)) {
                    FileTransfer voiceNote = model.getFileTransfer(message2.voiceNoteId);
                    if (voiceNote.exists == TriState.YES) {
                        Intent intent = new Intent(this, AudioPlayerActivity.class);
                        intent.setDataAndType(Uri.fromFile(new File(voiceNote.path)), voiceNote.mimeType);
                        intent.putExtra("extra_suggested_filename", voiceNote.fileName);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.slide_menu_item_options_quote_message: {
                Logger.trace("quote message", ConversationActivity.class);

                // A quote fills no input text. It sets the content type marker and builds
                // quoteObject with source, text and a timestamp string. A JSON error is logged and
                // the partly filled object is kept.
                clearPendingState();
                attachmentBanner = new AttachmentBanner(this);
                attachmentBanner.setCancelButtonOnClickListener(new RemoveAttachmentClickListener(this));

                String quoteMessage = getString(R.string.quote_message_label, message2.text);
                attachmentBanner.setPrimaryText(quoteMessage);
                messageInput.setSelection(messageInput.getText().length());
                handler.postDelayed(new KeyboardPanelRunnable(this), 200);

                contextContentType = "contextContentType_quote";

                // build quote JSON object
                quoteObject = new JSONObject();
                Contact sender = BbmApplication.getAdsModel().getUser(message2.senderUri);
                try {
                    quoteObject.put("source", sender.uri);
                    quoteObject.put("text", message2.text);
                    quoteObject.put("timestamp", Long.toString(message2.timestamp));
                } catch (JSONException e) {
                    Logger.logException(e, "error generating quote object");
                }

                setAttachmentVisible(true);
                break;
            }

            case R.id.slide_menu_item_options_resend_message: {
                Logger.trace("resend message", PrivateConversationActivity.class);
                long id = message2.messageId;

                // Resubmits by the original message id and confirms with a toast.
                model.submit(
                        CallStateHolder.timedChannelRequest(conversationUri, id));

                ToastUtils.showToast(this, getString(R.string.message_resent));
                break;
            }

            case R.id.slide_menu_item_options_retract_message:
                // The retract dialog opens only when modification is allowed, and that check's
                // result is what this returns.
                handled = ToastUtils.checkCanModify(this, false, editCheckTask.getResult());
                if (handled) {
                    activeDialog = ToastUtils.showRetractDialog(this, new MessageRetractListener(this, message2));
                }
                return handled;

            default:
                break;

        }

        handled = super.onContextItemSelected(item);
        return handled;
    }

    @Override
    public void finish() {
        // preference Dont ask me again for leaving conversation
        if (BbmApplication.getSettings().canExit()) {
            super.finish();
        } else {
            ConfirmDialog confirmExitChat = ConfirmDialog.newInstance();
            confirmExitChat.setTitle(R.string.private_chat);
            confirmExitChat.setMessage(getString(R.string.private_chat_back_out_dialog_text, 1));
            confirmExitChat.setCheckboxLabel(R.string.private_chat_back_out_dialog_dont_ask_me_again);
            confirmExitChat.setNegativeButton(R.string.cancel_narrowbutton);
            confirmExitChat.setPositiveButton(R.string.ok);
            confirmExitChat.listener = new ConfirmDialogClickListener(this, confirmExitChat);
            confirmExitChat.show(this);
        }
    }

    /**
     * Protected mode switches the hint and both text colors to the protected style, and turning it
     * off restores the normal hint and colors.
     */
    static void updateInputHint(PrivateConversationActivity activity, boolean protectedEnabled) {
        if (protectedEnabled) {
            activity.messageInput.setHint(R.string.hint_protected_enabled_chat);
            activity.messageInput.setHintTextColor(activity.getResources().getColor(R.color.protected_text_color));
            activity.messageInput.setTextColor(activity.getResources().getColor(R.color.protected_text_color));
        } else {
            activity.messageInput.setHint(R.string.conversation_enter_a_message);
            activity.messageInput.setHintTextColor(activity.getResources().getColor(R.color.EditNoBox_hint_color));
            activity.messageInput.setTextColor(activity.getResources().getColor(R.color.listItemTitle));
        }
    }

    /**
     * Bypasses the prompt in this class's finish and ends the activity at once.
     */
    private void finishDirectly() {
        super.finish();
    }

}
