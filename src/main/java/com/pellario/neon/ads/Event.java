/*
 * Base for ad events: wraps a named EventMessage whose JSON data subclasses fill through put, and
 * which AdRepository.submit forwards.
 */
package com.pellario.neon.ads;

import org.json.JSONException;
import org.json.JSONObject;

import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.ServiceException;
import com.pellario.neon.util.JsonUtils;

/**
 * Base class for ad subsystem events
 */
public class Event {

    EventMessage payload;

    Event(String event) {
        this.payload = new EventMessage(event, new JSONObject());
    }

    final void put(String attribute, Object value)
            throws ServiceException {
        try {
            payload.data.put(attribute, JsonUtils.toJson(value));
        }

        catch (JSONException e) {
            // Any JSONException from conversion or insertion is rethrown as a ServiceException, so
            // callers see only that type.
            throw new ServiceException(e);
        }
    }
}
