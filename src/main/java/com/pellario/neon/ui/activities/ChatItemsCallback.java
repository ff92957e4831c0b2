/*
 * Update listener that, when a refresh completes, asks the chat list activity to refresh each item
 * captured at construction. It ignores all three flags, so the same items are refreshed whether or
 * not anything changed.
 */
package com.pellario.neon.ui.activities;

import java.util.ArrayList;

import com.pellario.neon.util.refresh.ChannelUpdateListener;

final class ChatItemsCallback implements ChannelUpdateListener {
    final ChannelChatListActivity activity;
    final ArrayList itemsNeedingRefresh;
    ChatItemsCallback(ChannelChatListActivity activity, ArrayList itemsNeedingRefresh) {
        this.activity = activity;
        this.itemsNeedingRefresh = itemsNeedingRefresh;
    }
    @Override
    public final void onComplete(boolean anythingNew, boolean statusChanged, boolean backgroundRefresh) {
        // Each element is cast to ConversationListItem, so the list must hold only those.
        for (Object changedItem : this.itemsNeedingRefresh) {
            this.activity.refreshChatItem((ConversationListItem) changedItem);
        }
    }
};
