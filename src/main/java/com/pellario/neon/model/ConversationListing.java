/*
 * Builds the chats list in one pass. It walks the model's conversations and skips any that are not
 * visible or are hidden. It marks each remaining one with whether its first participant is typing,
 * adds the group chats once their query has results, then sorts all items newest first.
 */
package com.pellario.neon.model;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.ChatItem;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.activities.ConversationListItem;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chats list: the shown conversations, each marked while its first participant is typing,
 * and the group chats, newest first.
 */
final class ConversationListing extends LazyList<ConversationListItem>
{
    final BbmdsModel model;

    ConversationListing(BbmdsModel model)
    {
        this.model = model;
    }

    @Override
    protected final List<ConversationListItem> compute()
            throws TaskException
    {
        List<ConversationListItem> items = new ArrayList<ConversationListItem>();
        for (Conversation conversation : model.getChannelNameList_ref().getValue())
        {
            // Only conversations whose visible is exactly YES pass; MAYBE is skipped along with
            // hidden ones.
            if (conversation.visible != TriState.YES || conversation.hidden)
                continue;
            // As in the channel chat list, the typing key is "firstParticipant|conversationUri".
            boolean typing = !conversation.participants.isEmpty()
                    && model.getTypingUserName(conversation.participants.get(0) + "|" + conversation.uri) == TriState.YES;
            items.add(new ConversationListItem(conversation, typing));
        }
        TaskResult<ChatItem> groupChats = BbmApplication.getGroupRepository().observeConversations();
        // While group chats are still pending they are left out instead of waited for, so this
        // pass returns only conversations.
        if (!groupChats.isPending())
        {
            for (ChatItem chat : groupChats.get())
                items.add(new ConversationListItem(chat));
        }
        Collections.sort(items, new Comparator<ConversationListItem>()
        {
            @Override
            public int compare(ConversationListItem first, ConversationListItem second)
            {
                // The arguments are swapped for descending order, so timestamps 9 and 5 put 9
                // first. Long.compare avoids the overflow that subtracting longs could give, and
                // the stable sort keeps equal timestamps in insertion order.
                return Long.compare(second.getTimestamp(), first.getTimestamp());
            }
        });
        return items;
    }
}
