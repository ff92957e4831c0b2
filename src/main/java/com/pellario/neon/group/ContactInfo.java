/*
 * Maps one groupContact record from its JSON into public fields, keyed by its "uri" field. Several
 * fields are aliases filled from the same key: uri and id, displayName and name, key and
 * contactKey. status and nameKnown are not read from the JSON at all; they copy the record's
 * exists state.
 */
package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * A contact of the groups protocol, as its "groupContact" list sends it.
 */
public final class ContactInfo extends JsonEntity {

    public String uri = "";
    public String id = "";
    public String displayName = "";
    public String name = "";
    public String key = "";
    public String contactKey = "";
    public String pin = "";
    public String userUri = "";
    public long contactId;
    public TriState inviteState = TriState.MAYBE;
    public TriState status = TriState.MAYBE;
    /** YES once the contact's record, and so its name, is loaded. */
    public TriState nameKnown = TriState.MAYBE;
    public boolean active;

    public ContactInfo() {
        super("uri");
    }

    @Override
    protected void read(JSONObject json) {
        // optString and optLong return "" and 0 for a missing key, so no String field is left null
        // after read.
        uri = json.optString("uri");
        id = json.optString("uri");
        displayName = json.optString("displayName");
        name = json.optString("displayName");
        key = json.optString("key");
        contactKey = json.optString("key");
        pin = json.optString("pin");
        userUri = json.optString("userUri");
        contactId = json.optLong("contactId");
        inviteState = tri(json, "inviteState");
        status = exists;
        nameKnown = exists;
        active = flag(json, "active");
    }
}
