/*
 * Holds one candidate for a direct-share target. It is built from a conversation, from a group
 * chat item, or from an explicit id, URI and priority. The byte-parameter constructors only
 * forward to the private ones, which set kind, id, name and timestamp. compareTo sorts the
 * entries. Only the public constructor sets uri and priority, so the other two leave priority at 0
 * and uri null, and among those entries only the timestamp decides the order.
 */
package com.pellario.neon.contacts;

import com.pellario.neon.group.ChatItem;
import com.pellario.neon.model.Conversation;

final class ShareTargetEntry implements Comparable {

    /**
     * Defaults to 0 unless the public constructor sets it; compareTo checks it before the
     * timestamp.
     */
    private int priority;
    String conversationId;
    String label;
    String name;
    long timestamp;
    String uri;
    int score;
    final DirectShareChooserTargetService service;
    int kind;

    ShareTargetEntry(DirectShareChooserTargetService service, Conversation conversation, byte unused)
    {
        this(service, conversation);
    }

    ShareTargetEntry(DirectShareChooserTargetService service, ChatItem chatItem, byte unused)
    {
        this(service, chatItem);
    }

    private ShareTargetEntry(DirectShareChooserTargetService service, Conversation conversation)
    {
        this.service = service;
        kind = ShareTargetKind.CONVERSATION;
        // The first participant serves as the conversation id for a one-to-one conversation entry.
        conversationId = conversation.participants.get(0);
        name = conversation.title;
        timestamp = conversation.timestamp;
    }

    private ShareTargetEntry(DirectShareChooserTargetService service, ChatItem chatItem)
    {
        this.service = service;
        kind = ShareTargetKind.GROUP;
        conversationId = chatItem.uri;
        name = chatItem.name;
        timestamp = chatItem.lastActivityTime;
    }

    public ShareTargetEntry(DirectShareChooserTargetService service, String conversationId, String uri, int priority)
    {
        this.service = service;
        this.conversationId = conversationId;
        this.uri = uri;
        this.priority = priority;
    }

    // Higher priority first, then the most recent entry first.
    @Override
    public final int compareTo(Object other)
    {
        ShareTargetEntry otherEntry = (ShareTargetEntry)other;
        // Example: priorities 2 vs 1 give -1, so this entry sorts first. With equal priorities,
        // timestamps 500 vs 300 give -1, 300 vs 500 give 1, and equal timestamps give 0.
        int result = -1;
        if (priority <= otherEntry.priority)
        {
            if (priority < otherEntry.priority)
                result = 1;
            else if (timestamp <= otherEntry.timestamp)
                result = timestamp < otherEntry.timestamp ? 1 : 0;
        }
        return result;
    }
}
