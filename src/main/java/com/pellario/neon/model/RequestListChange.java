/*
 * Changes the given JSON elements in the list of the named type.
 */
package com.pellario.neon.model;

import java.util.List;

import org.json.JSONObject;

public final class RequestListChange extends BaseRequest {
    RequestListChange(List<JSONObject> elements, String type) {
        super("requestListChange");
        putField("elements", elements);
        putField("type", type);
    }
}
