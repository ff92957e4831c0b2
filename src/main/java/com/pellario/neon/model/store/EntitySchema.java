package com.pellario.neon.model.store;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One list type of the core: its key columns and the defaults of its optional columns (given as
 * strings, "True"/"False" for flags). A schema that is not fully loaded is read one key at a time
 * through an EntityCache; a fully loaded one is requested as a whole list.
 */
public final class EntitySchema {

    public final String name;
    public final List<String> keys;
    public final Map<String, String> defaults = new LinkedHashMap<>();
    public boolean persistent = true;
    public boolean fullyLoaded = true;

    public EntitySchema(String name, List<String> keys) {
        this.name = name;
        this.keys = keys;
    }

    public void addDefault(String column, String value) {
        defaults.put(column, value);
    }

    /** The key of an element: its key columns joined with '|', or its "id" when it lacks them. */
    public String keyOf(org.json.JSONObject element) {
        StringBuilder key = new StringBuilder();
        for (String column : keys) {
            if (!element.has(column)) {
                return element.optString("id");
            }
            if (key.length() > 0) {
                key.append('|');
            }
            key.append(element.optString(column));
        }
        return key.toString();
    }
}
