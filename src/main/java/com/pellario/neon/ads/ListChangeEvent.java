/*
 * Builds a "requestListChange" event carrying the element JSON objects and a list type string
 * under elements and type.
 */
package com.pellario.neon.ads;

import java.util.List;

import org.json.JSONObject;

/**
 * Event to request a list change
 */
public final class ListChangeEvent extends Event {

    ListChangeEvent(List<JSONObject> elements, String type) {
        super("requestListChange");

        put("elements", elements);
        put("type", type);
    }
}
