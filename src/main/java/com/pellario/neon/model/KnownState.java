/*
 * Maps JSON to KNOWN or UNKNOWN. A null object, a missing "state" or any value other than exactly
 * "Known" gives UNKNOWN.
 */
package com.pellario.neon.model;

import org.json.JSONObject;

public enum KnownState
{
    KNOWN("Known"),
    UNKNOWN("Unknown");

    private final String value;

    private KnownState(String value)
    {
        this.value = value;
    }

    public static KnownState fromJson(JSONObject json)
    {
        KnownState state;
        if (json == null)
            state = UNKNOWN;
        else if ("Known".equals(json.optString("state", "Unknown")))
            state = KNOWN;
        else
            state = UNKNOWN;
        return state;
    }

    public final String toString()
    {
        return value;
    }
}
