/*
 * Shows a group topic chat. onCreate reads the conversation and group URIs from the intent, builds
 * the toolbar, input panel and message list, and attaches the listener classes that read and write
 * this activity's public fields. onResume starts the three UI tasks and onPause stops them, so
 * they run only while the screen is in the foreground. Sending trims the composer text, sends it
 * through the group service with any quoted message, clears the field and resets the quote and the
 * typing state.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.main.groups.GroupsMainToolbar;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.GroupConversationTypingStarted;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupMessageSend;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.EmoticonInputPanel;
import com.pellario.neon.ui.adapter.MessageListAdapter;
import com.pellario.neon.ui.views.BbmBubbleListView;
import com.pellario.neon.util.ToastUtils;

import org.json.JSONObject;

/**
 * A group's topic chat: the message list, the composer and send, and the state its listener and
 * task classes read.
 */
public class GroupConversationActivity extends BaseActivity {

    /** Reports typing to the group at most every 30 seconds while the composer changes. */
    public static final class TypingTracker {
        final String conversationUri;
        /**
         * -1 means no typing has been reported since the last stopTyping. startTyping stores the
         * current time in milliseconds.
         */
        long lastTypingSent = -1L;

        TypingTracker(String conversationUri) {
            this.conversationUri = conversationUri;
        }

        /**
         * Records the send time and sends a GroupConversationTypingStarted for this conversation.
         * The cast assumes the group repository is a GroupService.
         */
        void startTyping() {
            lastTypingSent = System.currentTimeMillis();
            ((GroupService) BbmApplication.getGroupRepository()).send(new GroupConversationTypingStarted(conversationUri));
        }

        void stopTyping() {
            lastTypingSent = -1L;
        }
    }

    public String conversationUri;
    public String groupUri;
    public String groupId;
    public String inviteSource = "group_conversation";
    public EmoticonInputPanel inputPanel;
    public EditText messageInput;
    public BbmBubbleListView messageList;
    public GroupsMainToolbar toolbar;
    public View typingIndicator;
    /**
     * Stays null until onCreate gets past the URI check.
     */
    public TypingTracker conversationTracker;
    public final Handler handler = new Handler();
    /**
     * When this is non-null, sendMessage attaches it to the next message. onMessageSent then
     * clears it.
     */
    public JSONObject quotedMessage;
    public Uri cameraImageUri;
    public String pendingAttachmentPath;
    public boolean canInvite;
    public Integer maxMembers;
    /**
     * The scroll listener sets this while the list is being dragged and clears it when scrolling
     * goes idle. The typing tracker never touches it.
     */
    public boolean isTyping;
    public boolean loaded;
    /**
     * The array starts empty, so the loops in onResume and onPause do nothing if onCreate returned
     * early.
     */
    private BackgroundTask2[] uiTasks = new BackgroundTask2[0];

    /**
     * Loads the conversation's ChatItem from the group repository by conversationUri.
     */
    public final BackgroundTask<ChatItem> groupInfoListener = new BackgroundTask<ChatItem>() {
        @Override
        protected ChatItem compute() throws TaskException {
            return BbmApplication.getGroupRepository().getConversation(conversationUri);
        }
    };

    /**
     * This is the same task object as groupInfoListener, not a second loader.
     */
    public final BackgroundTask<ChatItem> chatItemHolder = groupInfoListener;

    public final BackgroundTask<Integer> memberCountListener = new GroupListSizeLoader(this);

    /**
     * Reports the current canInvite value, which defaults to false. GroupConversationUpdateTask
     * reads it to show or hide the invite icon and label.
     */
    public final BackgroundTask<Boolean> inviteAllowedListener = new BackgroundTask<Boolean>() {
        @Override
        protected Boolean compute() throws TaskException {
            return canInvite;
        }
    };

    public final BackgroundTask<Boolean> canInviteListener = inviteAllowedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_conversation);
        conversationUri = getIntent().getStringExtra("groupConversationUri");
        groupUri = getIntent().getStringExtra("groupUri");
        // If conversationUri is empty and checkFailed returns true, setup stops here. The toolbar,
        // tracker, list and uiTasks are then left unset.
        if (ToastUtils.checkFailed(this, !TextUtils.isEmpty(conversationUri),
                "No conversation URI specified in Intent")) {
            return;
        }
        groupId = groupUri;
        toolbar = new GroupsMainToolbar(this);
        toolbar.setup(groupUri);
        // inflate with a root attaches the title bar to the toolbar and returns the toolbar, so
        // the typing indicator is looked up inside it.
        typingIndicator = getLayoutInflater().inflate(R.layout.view_private_chat_titlebar, toolbar)
                .findViewById(R.id.text_is_typing);
        setupToolbar(toolbar, "");
        conversationTracker = new TypingTracker(conversationUri);
        inputPanel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);
        messageInput = inputPanel.getMessageInput();
        messageList = (BbmBubbleListView) findViewById(R.id.list_messages);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(new MessageListAdapter(this, messageList, conversationUri, groupUri));
        inputPanel.setOnActionClickedListener(new AttachMenuCallbacks(this));
        messageInput.addTextChangedListener(new DraftTextWatcher(this));
        messageList.addOnScrollListener(new GroupConversationScrollListener(this));
        // The update, refresh and secure-window tasks are created once here and reused on every
        // resume.
        uiTasks = new BackgroundTask2[] {new GroupConversationUpdateTask(this), new GroupConversationRefreshTask(this),
                new SecureWindowTask(this)};
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BackgroundTask2 task : uiTasks) {
            task.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (BackgroundTask2 task : uiTasks) {
            task.stop();
        }
    }

    /** Sends the composer's text, with the quoted message if one was chosen, to this chat. */
    public void sendMessage() {
        // Trimming means whitespace-only input sends nothing, and "  hi  " is sent as "hi".
        String text = messageInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        GroupMessageSend message = GroupDefaults.newGroupMessage(conversationUri, text);
        ((GroupService) BbmApplication.getGroupRepository())
                .send(quotedMessage == null ? message : message.withQuote(quotedMessage));
        messageInput.setText("");
        onMessageSent();
    }

    public void onMessageSent() {
        quotedMessage = null;
        conversationTracker.stopTyping();
        deleteMessagePreview();
    }

    public void clearPendingAttachment() {
        pendingAttachmentPath = null;
        cameraImageUri = null;
    }

    public void deleteAttachment() {
        clearPendingAttachment();
        inputPanel.hideLowerPanel();
    }

    public void deleteMessagePreview() {
        quotedMessage = null;
    }

    /**
     * Returns true when there is no layout manager or adapter, or when the last visible position
     * reaches the final item. For example, with 20 items a last visible position of 19 gives true
     * and 18 gives false. An empty list reports -1 against -1, which also gives true.
     */
    public boolean isAtBottom() {
        LinearLayoutManager layout = (LinearLayoutManager) messageList.getLayoutManager();
        return layout == null || messageList.getAdapter() == null
                || layout.findLastVisibleItemPosition() >= messageList.getAdapter().getItemCount() - 1;
    }

    /**
     * Jumps to the newest message only if the list was already at the bottom, so a user reading
     * older messages keeps their place.
     */
    public void onLoadComplete() {
        loaded = true;
        if (isAtBottom() && messageList.getAdapter() != null) {
            messageList.scrollToPosition(messageList.getAdapter().getItemCount() - 1);
        }
    }

    /**
     * The whole input panel becomes GONE, and no method here makes it visible again.
     */
    public void hideButtonsForDeleteMode() {
        inputPanel.setVisibility(View.GONE);
    }

    public void showTypingIndicator() {
        typingIndicator.setVisibility(View.VISIBLE);
    }

    public void hideTypingIndicator() {
        typingIndicator.setVisibility(View.GONE);
    }

    /** Hiding and then showing the typing indicator refreshes it. */
    public void updateTypingIndicator() {
        hideTypingIndicator();
        showTypingIndicator();
    }

    public void onShowOptionsPopup() {
        inputPanel.hideLowerPanel();
    }

    /** The options popup closed: typing goes on in the message field. */
    public void onUpEvent() {
        messageInput.requestFocus();
    }

    /**
     * Posting defers ShowOptionsMenuRunnable until the current work on the handler's thread has
     * finished.
     */
    public void showMenu() {
        handler.post(new ShowOptionsMenuRunnable(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.group_conversation_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /** The chat's history setting opens on this chat. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every other item goes to the superclass. Only the history item is handled here.
        if (item.getItemId() != R.id.group_conversation_menu_chat_history) {
            return super.onOptionsItemSelected(item);
        }
        // The settings screen gets both the group URI and the conversation URI.
        startActivity(new Intent(this, GroupChatHistorySettingsActivity.class)
                .putExtra("groupUri", groupUri).putExtra("groupConversationUri", conversationUri));
        return true;
    }

    public void openImagePicker() {
        // Request code 3 marks this image pick when its result comes back to the activity.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 3);
    }
}
