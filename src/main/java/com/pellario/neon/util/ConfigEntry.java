package com.pellario.neon.util;

import com.pellario.neon.model.store.JsonEntity;

import org.json.JSONObject;

/**
 * One global setting of the core: the element {"name", "value"}, with its value object and sync
 * state.
 */
public class ConfigEntry extends JsonEntity {

    /** The whole element, as json. */
    public JSONObject data = json;
    /** The sync state, as exists. */
    public TriState state = exists;

    public ConfigEntry() {
        super("name");
    }

    @Override
    protected void read(JSONObject json) {
        data = json;
        state = exists;
    }

    /** The value object, or an empty one when the value is not an object. */
    public JSONObject getValue() {
        final JSONObject value = json.optJSONObject("value");
        return value != null ? value : new JSONObject();
    }

    public JSONObject asObject() { return getValue(); }
    public JSONObject getJson() { return getValue(); }
    public JSONObject toJson() { return getValue(); }
    public JSONObject getValueObject() { return getValue(); }
    public JSONObject getValueJson() { return getValue(); }
    public JSONObject getJsonValue() { return getValue(); }
}
