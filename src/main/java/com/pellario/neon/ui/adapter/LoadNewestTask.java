/*
 * Loads the newest page of a conversation into the message store, only when the conversation's
 * sync state is YES.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class LoadNewestTask extends BackgroundTask2 {
    final MessageListAdapter owner;

    LoadNewestTask(MessageListAdapter messageListAdapter) {
        this.owner = messageListAdapter;
    }

    @Override
    protected final void execute() throws TaskException {
        ChatItem chatItem = BbmApplication.getGroupRepository().getConversation(this.owner.conversationId);
        if (chatItem.syncState == TriState.YES) {
            // The server id is read as the newest message id. With serverId "120" and size 20,
            // this calls loadRange(101, 20). A non-numeric id makes parseLong throw
            // NumberFormatException.
            long newestId = Long.parseLong(chatItem.serverId);
            int count = (int) chatItem.size;
            this.owner.messageStore.loadRange(newestId - count + 1L, count);
        }
    }
}
