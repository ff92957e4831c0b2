package com.pellario.neon.ads;

import java.util.List;

import org.json.JSONObject;

/**
 * Event to request that elements be added to a list
 */
public final class ListAddEvent extends Event {
    ListAddEvent(List<JSONObject> elements, String type) {
        super("requestListAdd");
        put("elements", elements);
        put("type", type);
    }
}
