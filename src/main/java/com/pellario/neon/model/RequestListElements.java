/*
 * Fetches elements from the list of the named type. The elements and type are set at construction,
 * and the cookie and id are optional fields added by setters.
 */
package com.pellario.neon.model;

import java.util.List;

import org.json.JSONObject;

public final class RequestListElements extends BaseRequest {
    RequestListElements(List<JSONObject> elements, String type) {
        super("requestListElements");
        putField("elements", elements);
        putField("type", type);
    }

    /**
     * @param cookie specifies the cookie
     */
    public final RequestListElements setCookie(String cookie) {
        // A later call overwrites the stored cookie, because put replaces an existing key.
        putField("cookie", cookie);
        return this;
    }

    /**
     * @deprecated Please do not use this.
     */
    @Deprecated
	public final RequestListElements setId(String id) {
        putField("id", id);
        return this;
    }
}
