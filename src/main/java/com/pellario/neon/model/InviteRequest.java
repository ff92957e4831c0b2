package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "inviteRequest" list, keyed by id: one user asks another to be invited. */
public final class InviteRequest extends JsonEntity {

    public String id = "";
    public String inviterId = "";
    public String inviteeId = "";
    public InviteRequestStatus status = InviteRequestStatus.Pending;

    public InviteRequest() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        inviterId = json.optString("inviterId");
        inviteeId = json.optString("inviteeId");
        status = choice(json, "status", InviteRequestStatus.Pending);
    }
}
