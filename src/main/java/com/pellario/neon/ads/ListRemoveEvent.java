/*
 * Builds a "requestListRemove" event with the same elements and type fields as a list change; only
 * the event name differs.
 */
package com.pellario.neon.ads;

import java.util.List;

import org.json.JSONObject;

/**
 * Event to request a list removal
 */
public final class ListRemoveEvent extends Event {

    ListRemoveEvent(List<JSONObject> elements, String type) {
        super("requestListRemove");

        put("elements", elements);
        put("type", type);
    }
}
