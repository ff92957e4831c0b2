package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * A member of a group, as the "groupMember" list of the groups protocol sends it.
 */
public final class GroupMember extends JsonEntity {

    public String uri = "";
    /** The group the member belongs to. */
    public String groupUri = "";
    public String userUri = "";
    public String userId = "";
    public long contactId;
    public boolean isAdmin;
    /** YES while the member is in the group. */
    public TriState membership = TriState.MAYBE;

    public GroupMember() {
        super("uri");
    }

    /** A copy of another member record, with its state. */
    public GroupMember(GroupMember other) {
        this();
        updateFrom(other.json);
        exists = other.exists;
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
        groupUri = json.optString("groupUri");
        userUri = json.optString("userUri");
        userId = json.optString("userId");
        contactId = json.optLong("contactId");
        isAdmin = flag(json, "isAdmin");
        membership = exists;
    }
}
