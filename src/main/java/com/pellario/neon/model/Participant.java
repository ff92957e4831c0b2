/*
 * Holds one participant row of a conversation, filled in by read() from the core's JSON.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/** A record of the core's "participant" list, keyed by conversationUri, userUri. */
public final class Participant extends JsonEntity {

    public String conversationUri = "";
    public String userUri = "";
    public ParticipantState state = ParticipantState.Unspecified;
    public TriState visible = TriState.MAYBE;

    public Participant() {
        super("conversationUri", "userUri");
    }

    @Override
    protected void read(JSONObject json) {
        conversationUri = json.optString("conversationUri");
        userUri = json.optString("userUri");
        // Unspecified is the fallback passed to choice for the state field.
        state = choice(json, "state", ParticipantState.Unspecified);
        // visible copies the inherited exists state rather than any JSON field, so it tracks
        // whether the core has this row.
        visible = exists;
    }
}
