package com.pellario.neon.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers: conversion of plain values, deep copies, and equality, hashing and keys that do
 * not depend on the order of an object's fields.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * The JSON form of a value: collections and arrays become JSONArray, maps JSONObject, each
     * element converted in turn; null becomes JSONObject.NULL and other values stay as they are.
     */
    public static Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Collection) {
            final JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            final JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJsonValue(Array.get(value, i)));
            }
            return array;
        }
        if (value instanceof Map) {
            final JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return object;
        }
        return value;
    }

    public static Object toJson(Object value) throws JSONException {
        return toJsonValue(value);
    }

    /** A deep copy, or null for null. */
    public static JSONObject copy(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String stringify(JSONObject json) throws JSONException {
        return json.toString();
    }

    /** The value, or the fallback when it is null. */
    public static JSONObject orDefault(JSONObject value, JSONObject fallback) {
        return value != null ? value : fallback;
    }

    public static JSONObject valueOrDefault(JSONObject value, JSONObject fallback) {
        return orDefault(value, fallback);
    }

    /** Equal content, whatever the order of fields; two nulls are equal. */
    public static boolean areEqual(JSONObject a, JSONObject b) {
        if (a == null || b == null) {
            return a == b;
        }
        return toKey(a).equals(toKey(b));
    }

    public static boolean contentEquals(JSONObject a, JSONObject b) {
        return areEqual(a, b);
    }

    public static boolean jsonEquals(JSONObject a, JSONObject b) {
        return areEqual(a, b);
    }

    /** Lists of the same length whose objects are equal in turn, by areEqual; two nulls are equal. */
    public static boolean areEqualLists(List<JSONObject> a, List<JSONObject> b) {
        if (a == null || b == null || a.size() != b.size()) {
            return a == b;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!areEqual(a.get(i), b.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** A hash that agrees with areEqualLists. */
    public static int hashOfList(List<JSONObject> list) {
        int hash = 1;
        for (JSONObject json : list) {
            hash = 31 * hash + hashOf(json);
        }
        return hash;
    }

    /** A hash that agrees with areEqual; 0 for null. */
    public static int hashOf(JSONObject json) {
        return json == null ? 0 : toKey(json).hashCode();
    }

    /** The JSON text with every object's fields in sorted order; "" for null. */
    public static String toKey(JSONObject json) {
        if (json == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        appendSorted(sb, json);
        return sb.toString();
    }

    private static void appendSorted(StringBuilder sb, Object value) {
        if (value instanceof JSONObject) {
            final JSONObject object = (JSONObject) value;
            final List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys);
            sb.append('{');
            for (int i = 0; i < keys.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(JSONObject.quote(keys.get(i))).append(':');
                appendSorted(sb, object.opt(keys.get(i)));
            }
            sb.append('}');
        } else if (value instanceof JSONArray) {
            final JSONArray array = (JSONArray) value;
            sb.append('[');
            for (int i = 0; i < array.length(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                appendSorted(sb, array.opt(i));
            }
            sb.append(']');
        } else if (value instanceof String) {
            sb.append(JSONObject.quote((String) value));
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            sb.append(((Number) value).longValue());
        } else if (value instanceof Number) {
            final double d = ((Number) value).doubleValue();
            sb.append(d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d));
        } else {
            sb.append(value);
        }
    }
}
