/*
 * Holds one blocked item, keyed by the pair userUri and type. read fills every field from the
 * JSON, and type falls back to IncomingMessage.
 */
package com.pellario.neon.model;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/** A record of the core's "userBlockedItem" list, keyed by userUri, type. */
public final class BlockedUpdate extends JsonEntity {

    /**
     * Read from the JSON but not part of the key.
     */
    public String id = "";
    public String userUri = "";
    public ItemType type = ItemType.IncomingMessage;

    public BlockedUpdate() {
        super("userUri", "type");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("id");
        userUri = json.optString("userUri");
        type = choice(json, "type", ItemType.IncomingMessage);
    }
}
