package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * One item of a group chat, as the "groupChat" list of the groups protocol sends it, keyed by
 * conv and messageId.
 */
public final class Message2 extends JsonEntity {

    public String id = "";
    public String conv = "";
    public String text = "";
    public String content = "";
    public String senderUri = "";
    public String senderId = "";
    public String contactId = "";
    public String pictureId = "";
    public String stickerId = "";
    public long timestamp;
    public boolean incoming;
    public ItemKind type = ItemKind.Unspecified;
    /** The same value as type, under the name the chat list and previews read. */
    public ItemKind kind = ItemKind.Unspecified;
    public MessageStatus status = MessageStatus.Unspecified;
    public SystemMessageType systemType = SystemMessageType.Unspecified;
    public JSONObject updateData = new JSONObject();
    /** What a quote quotes: its "source" and "text". */
    public JSONObject contextData = new JSONObject();
    public TriState pending = TriState.MAYBE;

    public Message2() {
        super("conv", "messageId");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("messageId");
        conv = json.optString("conv");
        text = json.optString("text");
        content = json.optString("content");
        senderUri = json.optString("senderUri");
        senderId = json.optString("senderId");
        contactId = json.optString("contactId");
        pictureId = json.optString("pictureId");
        stickerId = json.optString("stickerId");
        timestamp = json.optLong("timestamp");
        incoming = flag(json, "incoming");
        type = choice(json, "type", ItemKind.Unspecified);
        kind = type;
        status = choice(json, "state", MessageStatus.Unspecified);
        systemType = choice(json, "systemType", SystemMessageType.Unspecified);
        updateData = object(json, "updateData");
        contextData = object(json, "contextData");
        pending = exists;
    }
}
