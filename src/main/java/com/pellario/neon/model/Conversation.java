/*
 * Mirrors one chat the core knows, keyed by its conversationUri; read copies each JSON key into a
 * typed field on every update. Lists and nested objects such as lastMessage, privateChat, extras
 * and metadata stay as raw strings or JSON. syncState and visible come from the record's exists
 * state rather than the JSON, and ConversationListing shows a chat only when visible is YES and
 * hidden is false.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A record of the core's "conversation" list, keyed by conversationUri. */
public final class Conversation extends JsonEntity {

    public String title = "";
    /**
     * Holds the conversationUri key, which is also the record's key.
     */
    public String uri = "";
    public boolean active;
    public boolean archived;
    public String creatorId = "";
    public boolean expirable;
    public boolean hidden;
    public boolean isGroup;
    public boolean isTeamChat;
    /**
     * lastMessage, privateChat and extras start as empty objects, not null, so callers can read
     * them before the first update.
     */
    public JSONObject lastMessage = new JSONObject();
    public long lastMessageId;
    public long numMessages;
    public boolean multiChat;
    /**
     * Three separate participant lists are kept as sent; ConversationListing uses the first entry
     * of participants to build the typing key.
     */
    public List<String> participantIds = new ArrayList<>();
    public List<String> participantUris = new ArrayList<>();
    public List<String> participants = new ArrayList<>();
    public JSONObject privateChat = new JSONObject();
    public String channelUri = "";
    public JSONObject extras = new JSONObject();
    public boolean isChannelChat;
    public String description = "";
    public boolean flagged;
    public boolean isAdmin;
    public long muteUntil;
    public TriState pictureAllowed = TriState.MAYBE;
    public boolean restricted;
    /** Whether the chat has been shredded (its messages wiped on both sides). */
    public boolean isShredded;
    public boolean readOnly;
    /** The chat has ended and takes no more messages. */
    public boolean closed;
    public TriState locationSharing = TriState.MAYBE;
    public boolean isPublic;
    public boolean isProtected;
    /** A channel's conversation, and a chat with a channel. */
    public boolean isChannel;
    /** Shown in the chat list with its last message as the preview line. */
    public boolean isCompact;
    /** Local data of the conversation, such as the draft under "message". */
    public JSONObject metadata = new JSONObject();
    public String subject = "";
    public TriState syncState = TriState.MAYBE;
    /**
     * timestamp and unreadCount are longs; ConversationListing orders by each item's own
     * getTimestamp.
     */
    public long timestamp;
    public long unreadCount;
    public TriState visible = TriState.MAYBE;

    public Conversation() {
        super("conversationUri");
    }

    @Override
    protected void read(JSONObject json) {
        title = json.optString("title");
        uri = json.optString("conversationUri");
        active = flag(json, "active");
        archived = flag(json, "archived");
        creatorId = json.optString("creatorId");
        expirable = flag(json, "expirable");
        hidden = flag(json, "hidden");
        // isChannel, isCompact and metadata are read ahead of the rest, but each read sets only
        // its own field, so the order changes nothing.
        isChannel = flag(json, "isChannel");
        isCompact = flag(json, "isCompact");
        metadata = object(json, "metadata");
        isGroup = flag(json, "isGroup");
        isTeamChat = flag(json, "isTeamChat");
        lastMessage = object(json, "lastMessage");
        lastMessageId = number(json, "lastMessageId");
        numMessages = number(json, "numMessages");
        multiChat = flag(json, "multiChat");
        participantIds = strings(json, "participantIds");
        participantUris = strings(json, "participantUris");
        participants = strings(json, "participants");
        privateChat = object(json, "privateChat");
        channelUri = json.optString("channelUri");
        extras = object(json, "extras");
        isChannelChat = flag(json, "isChannelChat");
        description = json.optString("description");
        flagged = flag(json, "flagged");
        isAdmin = flag(json, "isAdmin");
        muteUntil = number(json, "muteUntil");
        pictureAllowed = tri(json, "pictureAllowed");
        restricted = flag(json, "restricted");
        // The JSON key is shredded, while the field is isShredded.
        isShredded = flag(json, "shredded");
        readOnly = flag(json, "readOnly");
        closed = flag(json, "closed");
        locationSharing = tri(json, "locationSharing");
        isPublic = flag(json, "isPublic");
        isProtected = flag(json, "isProtected");
        subject = json.optString("subject");
        // These two copy exists rather than a JSON key, so they change only with the record's own
        // state.
        syncState = exists;
        timestamp = number(json, "timestamp");
        unreadCount = number(json, "unreadCount");
        visible = exists;
    }
}
