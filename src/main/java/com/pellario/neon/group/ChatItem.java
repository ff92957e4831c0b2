/*
 * Reads one group chat record from JSON into public fields, keyed through the base class by its
 * "uri". read copies each JSON key into its field, and several keys feed more than one field, so
 * those fields hold equal values after each read. The keep duration is matched against the
 * ConversationKeepDuration labels. The tri-state fields copy the base's exists rather than reading
 * JSON.
 */
package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * A chat of a group, as the "groupConversation" list of the groups protocol sends it.
 */
public final class ChatItem extends JsonEntity {

    public String uri = "";
    public String id = "";
    public String groupUri = "";
    public String groupId = "";
    public String conversationUri = "";
    public String name = "";
    public String title = "";
    public String subject = "";
    /** Whether the chat is shown under its subject rather than its group's name. */
    public boolean useSubject;
    public String topic = "";
    public String preview = "";
    public String role = "";
    public String serverId = "";
    public String itemId = "";
    public String lastMessageId = "";
    public String latestMessageId = "";
    public String messageId = "";
    public String lastMessageStatus = "";
    public String draftText = "";
    public String draftKey = "";
    public long timestamp;
    public long latestTimestamp;
    public long lastActivityTime;
    public long expiresAt;
    public long priority;
    public long unseenCount;
    public long numMessages;
    public long messageCount;
    public long size;
    public long participantCount;
    public boolean isDefault;
    public boolean generalDiscussion;
    public boolean isOneToOne;
    /** The sync state of the record: MAYBE while it loads. */
    public TriState pending = TriState.MAYBE;
    public boolean outgoing;
    /** Whether the user started this chat (only its starter or an admin may remove it). */
    public boolean isOwnedByMe;
    public boolean hidden;
    public boolean unread;
    public boolean hasUnread;
    public boolean hasSplat;
    public ConversationKeepDuration historyRange = ConversationKeepDuration.Unspecified;
    public TriState status = TriState.MAYBE;
    public TriState state = TriState.MAYBE;
    public TriState syncState = TriState.MAYBE;

    public ChatItem() {
        super("uri");
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
        // id and conversationUri repeat uri, and groupId repeats groupUri, so after a read a
        // chat's id and conversation uri never differ.
        id = json.optString("uri");
        groupUri = json.optString("groupUri");
        groupId = json.optString("groupUri");
        conversationUri = json.optString("uri");
        name = json.optString("name");
        // title repeats name, and topic below repeats subject.
        title = json.optString("name");
        subject = json.optString("subject");
        useSubject = flag(json, "useSubject");
        topic = json.optString("subject");
        preview = json.optString("preview");
        role = json.optString("role");
        serverId = json.optString("serverId");
        itemId = json.optString("itemId");
        lastMessageId = json.optString("lastMessageId");
        // latestMessageId and messageId repeat lastMessageId; below, latestTimestamp and
        // lastActivityTime repeat timestamp, and messageCount and size repeat numMessages.
        latestMessageId = json.optString("lastMessageId");
        messageId = json.optString("lastMessageId");
        lastMessageStatus = json.optString("lastMessageStatus");
        draftText = json.optString("draftText");
        draftKey = json.optString("draftKey");
        timestamp = json.optLong("timestamp");
        latestTimestamp = json.optLong("timestamp");
        lastActivityTime = json.optLong("timestamp");
        expiresAt = json.optLong("expiresAt");
        priority = json.optLong("priority");
        unseenCount = json.optLong("unseenCount");
        numMessages = json.optLong("numMessages");
        messageCount = json.optLong("numMessages");
        size = json.optLong("numMessages");
        participantCount = json.optLong("participantCount");
        isDefault = flag(json, "isDefault");
        // generalDiscussion repeats isDefault, just as hasUnread below repeats unread.
        generalDiscussion = flag(json, "isDefault");
        isOneToOne = flag(json, "isOneToOne");
        // pending, status, state and syncState take the base's exists as it stands when read runs,
        // not a JSON key.
        pending = exists;
        outgoing = flag(json, "outgoing");
        isOwnedByMe = flag(json, "isOwnedByMe");
        hidden = flag(json, "hidden");
        unread = flag(json, "unread");
        hasUnread = flag(json, "unread");
        hasSplat = flag(json, "hasSplat");
        // A missing or unknown keepDuration label falls back to Unspecified.
        historyRange = keepDurationOf(json.optString("keepDuration"));
        status = exists;
        state = exists;
        syncState = exists;
    }

    /**
     * Linear search over all durations by their toString label; the first match wins, and no match
     * gives Unspecified.
     */
    private static ConversationKeepDuration keepDurationOf(String label) {
        for (ConversationKeepDuration duration : ConversationKeepDuration.values()) {
            if (duration.toString().equals(label)) {
                return duration;
            }
        }
        return ConversationKeepDuration.Unspecified;
    }
}
