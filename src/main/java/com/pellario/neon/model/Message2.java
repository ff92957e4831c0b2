package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "message" list, keyed by conv, id. */
public final class Message2 extends JsonEntity {

    public String conv = "";
    public String id = "";
    public boolean incoming;
    public MessageRecallStatus recallStatus = MessageRecallStatus.Unspecified;
    public DeliveryState status = DeliveryState.Unspecified;
    public String text = "";
    public long timestamp;
    public String transferId = "";
    public MessageType2 type = MessageType2.Text;

    public Message2() {
        super("conv", "id");
    }

    @Override
    protected void read(JSONObject json) {
        conv = json.optString("conv");
        id = json.optString("id");
        incoming = flag(json, "incoming");
        recallStatus = choice(json, "recallStatus", MessageRecallStatus.Unspecified);
        status = choice(json, "status", DeliveryState.Unspecified);
        text = json.optString("text");
        timestamp = number(json, "timestamp");
        transferId = json.optString("transferId");
        type = choice(json, "type", MessageType2.Text);
    }
}
