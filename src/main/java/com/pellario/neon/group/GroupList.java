/*
 * Maps one group list from its JSON, keyed by "uri", with id as an alias of uri. accessible and
 * visible mirror the record's exists state.
 */
package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * A list of a group, as the "groupList" list of the groups protocol sends it.
 */
public final class GroupList extends JsonEntity {

    public String uri = "";
    public String id = "";
    public String name = "";
    public TriState accessible = TriState.MAYBE;
    public TriState visible = TriState.MAYBE;
    public TriState canDelete = TriState.MAYBE;

    public GroupList() {
        super("uri");
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
        id = json.optString("uri");
        name = json.optString("name");
        accessible = exists;
        visible = exists;
        // Unlike accessible and visible, canDelete is read from the JSON even while the record
        // does not yet exist.
        canDelete = tri(json, "canDelete");
    }
}
