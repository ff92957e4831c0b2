package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * A group being restored after a device switch, as the "groupRestoreStatus" list of the groups protocol sends it.
 */
public final class GroupRestoreData extends JsonEntity {

    public String uri = "";
    public String name = "";
    public TriState state = TriState.MAYBE;

    public GroupRestoreData() {
        super("restoreStatusId");
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("restoreStatusId");
        name = json.optString("name");
        state = exists;
    }
}
