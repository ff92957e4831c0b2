/*
 * Mirrors one pin-to-user record, keyed by the pin, holding the user id and a status read as a
 * TriState through tri.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/** A record of the core's "pinToUser" list, keyed by pin. */
public final class InviteRecord extends JsonEntity {

    public String pin = "";
    public TriState status = TriState.MAYBE;
    public String userId = "";

    public InviteRecord() {
        super("pin");
    }

    @Override
    protected void read(JSONObject json) {
        pin = json.optString("pin");
        status = tri(json, "status");
        userId = json.optString("userId");
    }
}
