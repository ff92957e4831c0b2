/*
 * Adds the given JSON elements to the list of the named type.
 */
package com.pellario.neon.model;

import java.util.List;

import org.json.JSONObject;

public final class RequestListAdd extends BaseRequest {
    RequestListAdd(List<JSONObject> elements, String type) {
        super("requestListAdd");
        putField("elements", elements);
        putField("type", type);
    }
}
