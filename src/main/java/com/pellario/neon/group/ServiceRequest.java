package com.pellario.neon.group;

import org.json.JSONException;
import org.json.JSONObject;

import com.pellario.neon.app.EventMessage;
import com.pellario.neon.app.ServiceException;
import com.pellario.neon.util.JsonUtils;

/**
 * Base class for every request. The constructor's name is the request name, and putParam adds keys
 * to the payload.
 */
public class ServiceRequest {
	EventMessage payload;

	/**
	 * Creates an internal payload object to the service.
	 */
	ServiceRequest(String name) {
		payload = new EventMessage(name, new JSONObject());
	}

	/**
	 * Adds a parameter to the payload's parameters by adding to the JSON subtree.
	 */
	final void putParam(String key, Object val) throws ServiceException {
		// JSONException is wrapped, so callers of putParam see only ServiceException.
		try {
			payload.data.put(key, JsonUtils.toJsonValue(val));
		}
		catch (JSONException e) {
			throw new ServiceException(e);
		}
	}
}
