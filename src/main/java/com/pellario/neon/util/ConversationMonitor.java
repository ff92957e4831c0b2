package com.pellario.neon.util;

import android.app.Activity;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

/**
 * Keeps the conversation that a screen shows marked read: while started, each new last message of the
 * conversation named by the screen's "conversation_uri" extra is marked read as it arrives.
 */
public final class ConversationMonitor extends BackgroundTask2 {
    private final Activity activity;

    public ConversationMonitor(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void execute() throws TaskException {
        final String conversationUri = activity.getIntent().getStringExtra("conversation_uri");
        if (conversationUri == null || conversationUri.isEmpty()) {
            return;
        }
        final BbmdsModel model = BbmApplication.getAdsModel();
        final Conversation conversation = model.getConversation(conversationUri);
        // Reading the last message id makes the monitor run again when a message comes in.
        if (conversation.exists == TriState.YES && conversation.lastMessageId > 0) {
            model.markRead(conversationUri);
        }
    }
}
