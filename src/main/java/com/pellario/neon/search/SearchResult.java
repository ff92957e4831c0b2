package com.pellario.neon.search;

import com.pellario.neon.group.ChatItem;
import com.pellario.neon.group.Group;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;

/**
 * One row of the search screen. type tells which of the held items it shows: 100 a conversation,
 * 101 a group conversation, 102 a channel conversation, 103 a contact, 104 a local contact,
 * 105 a group and 106 a channel.
 */
public final class SearchResult {
    private static final int TYPE_CONVERSATION = 100;
    private static final int TYPE_GROUP_CONVERSATION = 101;
    private static final int TYPE_CHANNEL_CONVERSATION = 102;
    private static final int TYPE_CONTACT = 103;
    private static final int TYPE_LOCAL_CONTACT = 104;
    private static final int TYPE_GROUP = 105;
    private static final int TYPE_CHANNEL = 106;

    public final int type;
    public Conversation conversation;
    public ChatItem groupConversation;
    public Channel channel;
    public Contact contact;
    public LocalContact localContact;
    public Group group;
    public SearchMatchType matchType;
    public String messageId = "";
    public int rank;
    public String matchedPin = "";
    private String matchText = "";

    public SearchResult(Conversation conversation) {
        this.type = TYPE_CONVERSATION;
        this.conversation = conversation;
    }

    public SearchResult(Conversation conversation, Channel channel) {
        this.type = TYPE_CHANNEL_CONVERSATION;
        this.conversation = conversation;
        this.channel = channel;
    }

    public SearchResult(ChatItem groupConversation) {
        this.type = TYPE_GROUP_CONVERSATION;
        this.groupConversation = groupConversation;
    }

    public SearchResult(Contact contact) {
        this.type = TYPE_CONTACT;
        this.contact = contact;
    }

    public SearchResult(LocalContact localContact) {
        this.type = TYPE_LOCAL_CONTACT;
        this.localContact = localContact;
    }

    public SearchResult(Group group) {
        this.type = TYPE_GROUP;
        this.group = group;
    }

    public SearchResult(Channel channel) {
        this.type = TYPE_CHANNEL;
        this.channel = channel;
    }

    /** The text that matched, highlighted in the row; null reads as none. */
    public void setMatchText(String text) {
        matchText = text == null ? "" : text;
    }

    public String getSearchTerm() {
        return matchText;
    }

    /** The time of the conversation's last activity; 0 for rows that are no conversation. */
    public long getTimestamp() {
        if (conversation != null) {
            return conversation.timestamp;
        }
        if (groupConversation != null) {
            return groupConversation.timestamp;
        }
        return 0;
    }
}
