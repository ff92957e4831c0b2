/*
 * Removes the given JSON elements from the list of the named type.
 */
package com.pellario.neon.model;

import java.util.List;

import org.json.JSONObject;

public final class RequestListRemove extends BaseRequest {
    RequestListRemove(List<JSONObject> elements, String type) {
        super("requestListRemove");
        putField("elements", elements);
        putField("type", type);
    }
}
