/*
 * Builds outgoing request messages. Each subclass constructor passes an event name, then adds
 * named fields through putField. toMessage wraps those fields in a new EventMessage of that type.
 */
package com.pellario.neon.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.ServiceException;
import com.pellario.neon.util.JsonUtils;

public class BaseRequest {

    EventMessage payload;

    BaseRequest(String eventName) {
        payload = new EventMessage(eventName, new JSONObject());
    }

    public final void putField(String key, Object value) throws ServiceException {
        try {
            payload.data.put(key, JsonUtils.toJsonValue(value));
        } catch (JSONException e) {
            // JSON failures reach callers as ServiceException rather than JSONException.
            throw new ServiceException(e);
        }
    }

    // Returns a message holding a copy of the collected fields.
    public EventMessage toMessage() {
        EventMessage message = payload;
        return new EventMessage(message.type, JsonUtils.copy(message.data));
    }
}
