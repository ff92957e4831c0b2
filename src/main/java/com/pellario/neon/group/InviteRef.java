package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * A contact of a group that is no longer active, as the "groupContactInactive" list of the groups protocol sends it.
 */
public final class InviteRef extends JsonEntity {

    public String inviteUri = "";
    public long contactId;
    public TriState state = TriState.MAYBE;

    public InviteRef() {
        super("uri");
    }

    @Override
    protected void read(JSONObject json) {
        inviteUri = json.optString("uri");
        contactId = json.optLong("contactId");
        state = exists;
    }
}
