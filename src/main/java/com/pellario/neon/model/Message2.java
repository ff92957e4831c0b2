package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "message" list, keyed by conv, id. */
public final class Message2 extends JsonEntity {

    public String conv = "";
    public String id = "";
    /** The same id as a number, as message requests take it. */
    public long messageId;
    public String contextId = "";
    public String senderUri = "";
    public String voiceNoteId = "";
    public String caption = "";
    public String channelUri = "";
    public String mediaId = "";
    public boolean incoming;
    public MessageRecallStatus recallStatus = MessageRecallStatus.Unspecified;
    public DeliveryState status = DeliveryState.Unspecified;
    public String text = "";
    public long timestamp;
    public String transferId = "";
    public MessageType2 type = MessageType2.Text;
    public boolean deleted;
    public MessagePriority priority = MessagePriority.Unspecified;
    /** Type-specific data, such as the "pictureTransferId" of a picture sent with the message. */
    public JSONObject extras = new JSONObject();
    /** The key-exchange session of a protected message; empty for others. */
    public String sessionId = "";

    public Message2() {
        super("conv", "id");
    }

    @Override
    protected void read(JSONObject json) {
        conv = json.optString("conv");
        id = json.optString("id");
        messageId = number(json, "id");
        contextId = json.optString("contextId");
        senderUri = json.optString("senderUri");
        voiceNoteId = json.optString("voiceNoteId");
        caption = json.optString("caption");
        channelUri = json.optString("channelUri");
        mediaId = json.optString("mediaId");
        incoming = flag(json, "incoming");
        recallStatus = choice(json, "recallStatus", MessageRecallStatus.Unspecified);
        status = choice(json, "status", DeliveryState.Unspecified);
        text = json.optString("text");
        timestamp = number(json, "timestamp");
        transferId = json.optString("transferId");
        type = choice(json, "type", MessageType2.Text);
        deleted = flag(json, "deleted");
        priority = choice(json, "priority", MessagePriority.Unspecified);
        extras = object(json, "extras");
        sessionId = json.optString("sessionId");
    }
}
