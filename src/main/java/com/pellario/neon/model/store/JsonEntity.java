package com.pellario.neon.model.store;

import com.pellario.neon.util.TriState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A record kept as the JSON element the core sent, merged with each partial update, with its
 * fields read from it by read(). exists is the sync state: MAYBE until the core answers.
 */
public abstract class JsonEntity implements CalendarItem {

    public TriState exists = TriState.MAYBE;
    public JSONObject json = new JSONObject();
    private final String[] keyColumns;

    protected JsonEntity(String... keyColumns) {
        this.keyColumns = keyColumns;
    }

    /** Fills the fields from the merged element. */
    protected abstract void read(JSONObject json);

    @Override
    public String getKey() {
        StringBuilder key = new StringBuilder();
        for (String column : keyColumns) {
            if (key.length() > 0) {
                key.append('|');
            }
            key.append(json.optString(column));
        }
        return key.toString();
    }

    @Override
    public void updateFrom(JSONObject element) {
        try {
            Iterator<String> names = element.keys();
            while (names.hasNext()) {
                String name = names.next();
                json.put(name, element.get(name));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        read(json);
    }

    @Override
    public CalendarItem copy() {
        try {
            JsonEntity copy = getClass().newInstance();
            copy.exists = exists;
            copy.updateFrom(json);
            return copy;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void setSyncState(TriState syncState) {
        exists = syncState;
        read(json);
    }

    @Override
    public TriState getSyncState() {
        return exists;
    }

    /** A flag, sent as a boolean or as "True"/"False" (the schema defaults). */
    protected static boolean flag(JSONObject json, String name) {
        Object value = json.opt(name);
        return value instanceof Boolean ? (Boolean) value : "true".equalsIgnoreCase(String.valueOf(value));
    }

    /** A count or time, sent as a number or as decimal text; 0 when absent or not a number. */
    protected static long number(JSONObject json, String name) {
        Object value = json.opt(name);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A flag that is MAYBE while the record itself is not known to exist. */
    protected TriState tri(JSONObject json, String name) {
        return exists != TriState.YES ? exists : flag(json, name) ? TriState.YES : TriState.NO;
    }

    protected static List<String> strings(JSONObject json, String name) {
        List<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    protected static List<JSONObject> objects(JSONObject json, String name) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    protected static JSONObject object(JSONObject json, String name) {
        JSONObject value = json.optJSONObject(name);
        return value == null ? new JSONObject() : value;
    }

    /** An enum column: the constant named by the value, or fallback when there is none. */
    protected static <E extends Enum<E>> E choice(JSONObject json, String name, E fallback) {
        for (E constant : fallback.getDeclaringClass().getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(json.optString(name))) {
                return constant;
            }
        }
        return fallback;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((JsonEntity) other).getKey().equals(getKey())
                && ((JsonEntity) other).exists == exists && ((JsonEntity) other).json.toString().equals(json.toString());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
