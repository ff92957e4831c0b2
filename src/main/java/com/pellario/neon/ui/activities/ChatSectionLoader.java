/*
 * Builds the chat list's sections for the current channel from the model's conversations. Only
 * channel chats for this channel are kept, each wrapped with its channel and a typing flag and
 * sorted into an active group (key 0) or an inactive group (key 1) by staleness. Only non-empty
 * groups are returned, active first. When both groups are empty, the activity's empty view is
 * installed on the list, and while the conversation query is pending the result is an empty list.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.util.ChannelUtils;
import com.pellario.neon.util.TriState;

final class ChatSectionLoader extends ItemListLoader<FriendGroup<ConversationListItem,Integer>> {
    final ChannelChatListActivity activity;
    ChatSectionLoader(ChannelChatListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean isPending() throws TaskException {
        // Mirrors the conversation query, so this loader counts as pending exactly while that
        // query is.
        return activity.model.queryConversations().isPending();
    }
    @Override
    protected final List<FriendGroup<ConversationListItem,Integer>> compute() throws TaskException {
        List<FriendGroup<ConversationListItem, Integer>> groupedConversations = new ArrayList<FriendGroup<ConversationListItem, Integer>>();
        if (!activity.model.queryConversations().isPending()) {
            // Section key 0 holds active chats, 1 holds inactive ones
            FriendGroup<ConversationListItem, Integer> activeConversations = new FriendGroup<ConversationListItem, Integer>(0);
            FriendGroup<ConversationListItem, Integer> inactiveConversations = new FriendGroup<ConversationListItem, Integer>(1);
            List<Conversation> conversations = activity.model.queryConversations().get();
            for (int i = 0; i < conversations.size(); ++i) {
                Conversation conversation = conversations.get(i);
                // The isChannelChat test comes first, so channelUri is read only for channel
                // chats.
                if (!conversation.isChannelChat || !conversation.channelUri.equals(activity.getChannelUri())) {
                    continue;
                }
                String recipientId = null;
                // The first participant is taken as the recipient. With no participants there is
                // no typing lookup, and typing stays false.
                if (conversation.participants != null && conversation.participants.size() > 0) {
                    recipientId = conversation.participants.get(0);
                }
                // The typing lookup key joins recipient and conversation uri with a bar, for
                // example "u1|c9".
                boolean typing = (recipientId != null && activity.model.getTypingUserName(recipientId + "|" + conversation.uri) == TriState.YES);
                Channel channel = activity.model.getChannel(conversation.channelUri);
                ConversationListItem item = new ConversationListItem(conversation, channel, typing);
                // Stale conversations go to the inactive group. For example, three matching chats
                // with one stale give an active group of two and an inactive group of one.
                if(ChannelUtils.isStale(conversation)) {
                    inactiveConversations.items.add(item);
                }
                else {
                    activeConversations.items.add(item);
                }
            }

            if (activeConversations.items.isEmpty() && inactiveConversations.items.isEmpty()) {
                // The empty view is installed only once; later empty results leave it in place.
                if (activity.listView.getEmptyView() == null) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setEmptyView(activity.emptyView);
                }
            } else {
                // Empty groups are left out, so no header appears for them and the adapter's count
                // lookup falls back to "0".
                if (!activeConversations.items.isEmpty()) {
                    groupedConversations.add(activeConversations);
                }
                if (!inactiveConversations.items.isEmpty()) {
                    groupedConversations.add(inactiveConversations);
                }
            }
        }
        return groupedConversations;
    }
};
