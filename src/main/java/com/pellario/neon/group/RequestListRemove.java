package com.pellario.neon.group;

import java.util.List;

import org.json.JSONObject;

/**
 * Package-private constructor, while RequestListAdd's is public. withId is deprecated, as in
 * RequestListAdd.
 */
public final class RequestListRemove extends ServiceRequest {

	/**
	 * Removes elements from a list.
	 * 
	 * @param elements
	 *            The elements to remove.
	 * @param type
	 *            The list type to be updated.
	 */
	RequestListRemove(List<JSONObject> elements, String type) {
		super("requestListRemove");
		putParam("elements" , elements);
		putParam("type" , type);
	}

	/**
	 * The list's id.
	 */
	@Deprecated
	public final RequestListRemove withId(String id) {
		putParam("id" , id);
		return this;
	}
}
