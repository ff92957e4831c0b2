/*
 * Maps one sent group invitation from its JSON, keyed by "invitationId". Pairs of fields are
 * aliases of one key: id and inviteId, inviteUri and path, customPin and inviteeCustomPin. The two
 * booleans come from flag, and state mirrors the record's exists state rather than any JSON field.
 */
package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * An invitation to a group that the user sent, as the "groupInvitationSent" list of the groups protocol sends it.
 */
public final class ContactRef extends JsonEntity {

    public String id = "";
    public String inviteId = "";
    public String inviteUri = "";
    public String path = "";
    public String invitee = "";
    public String groupUri = "";
    public String displayName = "";
    public String customPin = "";
    public String inviteeCustomPin = "";
    public long timestamp;
    public long groupTimestamp;
    public long contactId;
    public boolean declined;
    public boolean inviteeNotProtected;
    public TriState state = TriState.MAYBE;

    public ContactRef() {
        super("invitationId");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("invitationId");
        inviteId = json.optString("invitationId");
        inviteUri = json.optString("inviteUri");
        path = json.optString("inviteUri");
        invitee = json.optString("invitee");
        groupUri = json.optString("groupUri");
        displayName = json.optString("displayName");
        // customPin has no key of its own; it reads "inviteeCustomPin", so it always equals
        // inviteeCustomPin after read.
        customPin = json.optString("inviteeCustomPin");
        inviteeCustomPin = json.optString("inviteeCustomPin");
        timestamp = json.optLong("timestamp");
        groupTimestamp = json.optLong("groupTimestamp");
        contactId = json.optLong("contactId");
        declined = flag(json, "declined");
        inviteeNotProtected = flag(json, "inviteeNotProtected");
        state = exists;
    }
}
