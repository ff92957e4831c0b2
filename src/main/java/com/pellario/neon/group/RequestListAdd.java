package com.pellario.neon.group;

import java.util.List;

import org.json.JSONObject;

/**
 * Public constructor. withId is deprecated here and in RequestListRemove, but not in
 * RequestListChange.
 */
public final class RequestListAdd extends ServiceRequest {

	/**
	 * Adds elements to a list.
	 * 
	 * @param elements
	 *            The elements to add.
	 * @param type
	 *            The list type to be updated.
	 */
	public RequestListAdd(List<JSONObject> elements, String type) {
		super("requestListAdd");
		// The whole element list goes to putParam, and JsonUtils.toJsonValue sets its JSON form.
		putParam("elements" , elements);
		putParam("type" , type);
	}

	/**
	 * The list's id.
	 */
	@Deprecated
	public final RequestListAdd withId(String id) {
		putParam("id" , id);
		return this;
	}
}
