/*
 * Mirrors one contact invitation, sent or received, and incoming tells the two apart.
 * InviteProvider keeps only the incoming, not ignored, still pending ones.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A contact invitation, sent or received (the core's "pendingContact" list, keyed by id). */
public final class ContactInvite extends JsonEntity {

    public String id = "";
    public String userUri = "";
    public String userId = "";
    /**
     * status and type start at Pending and Unspecified, and read passes those same values to
     * choice as its default.
     */
    public InviteStatus status = InviteStatus.Pending;
    public boolean incoming;
    public boolean isIgnored;
    /** Set once the screen has marked the invite read ("read"). */
    public boolean isRecorded;
    public long timestamp;
    public String securityQuestion = "";
    public String message = "";
    public InviteType type = InviteType.Unspecified;

    public ContactInvite() {
        super("id");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        userUri = json.optString("userUri");
        userId = json.optString("userId");
        status = choice(json, "status", InviteStatus.Pending);
        incoming = flag(json, "incoming");
        isIgnored = flag(json, "isIgnored");
        // The JSON key is read, while the field is named isRecorded.
        isRecorded = flag(json, "read");
        // timestamp is read as a long through number.
        timestamp = number(json, "timestamp");
        securityQuestion = json.optString("securityQuestion");
        message = json.optString("message");
        type = choice(json, "type", InviteType.Unspecified);
    }
}
