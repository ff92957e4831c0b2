package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/**
 * A group being restored after a device switch, as the "groupRestoreStatus" list of the groups protocol sends it.
 */
public final class GroupRestoreData extends JsonEntity {

    public String uri = "";
    public String name = "";
    public RestoreState state = RestoreState.Unspecified;

    public GroupRestoreData() {
        super("restoreStatusId");
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("restoreStatusId");
        name = json.optString("name");
        state = choice(json, "state", RestoreState.Unspecified);
    }
}
