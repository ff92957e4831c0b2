package com.pellario.neon.group;

import java.util.List;

import org.json.JSONObject;

/**
 * Package-private constructor. withId here is not deprecated.
 */
public final class RequestListChange extends ServiceRequest {
	/**
	 * Changes elements of a list.
	 * 
	 * @param elements
	 *            The elements to change.
	 * @param type
	 *            The list type to be changed.
	 */
	RequestListChange(List<JSONObject> elements, String type) {
		super("requestListChange");
		putParam("elements" , elements);
		putParam("type" , type);
	}

	/**
	 * The list's id.
	 */
	public final RequestListChange withId(String id) {
		putParam("id" , id);
		return this;
	}
}
