package com.pellario.neon.ui.activities;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.pellario.neon.chatformat.ItemComparatorBase;
import com.pellario.neon.util.SearchItem;

/**
 * Chosen chat members, held both as an observable list that the sorter orders and as a table keyed
 * by registration ID. addItem and removeItem keep the two in step.
 */
public final class ChatMemberSelection {

	ItemComparatorBase<SearchItem> sortedItems;
	Hashtable<Long, SearchItem> itemsById;
	com.pellario.neon.util.ObservableList<SearchItem> itemList;

	public ChatMemberSelection(TeamChatSetupActivity activity) {
		this.activity = activity;
		this.itemList = new com.pellario.neon.util.ObservableList<SearchItem>();
		// The sorter watches itemList and orders it with the activity's contact comparison.
		this.sortedItems = new ChatMemberSorter(this, itemList, activity);
		this.itemsById = new Hashtable<Long, SearchItem>();
	}

	public final void addItem(SearchItem item) {
		// At most one entry per registration ID is held. A later entry with an ID already present
		// is ignored, even if it is a different object.
		if (!itemsById.containsKey(Long.valueOf(item.getUserId()))) {
			itemList.add(item);
			itemsById.put(item.getUserId(), item);
		}
	}

	/**
	 * The list removes by equality while the table removes by ID. Pass the stored instance, as the
	 * check listener does through itemsById.
	 */
	public final void removeItem(SearchItem item) {
		itemList.remove(item);
		itemsById.remove(Long.valueOf(item.getUserId()));
	}

	/**
	 * Check whether the selected items contain an item with the specified ID.
	 * 
	 * @param userId
	 *            the user ID to check for
	 * @return whether the item list contains an entry with the specified user ID
	 */
	public final boolean containsId(long userId) {
		return itemsById.containsKey(Long.valueOf(userId));
	}

	/**
	 * Build a list of JSON objects representing the currently selected items.
	 * 
	 * @return the JSON object list for all of the items. It is not possible for
	 *         the list to be null, but it may have a length of zero.
	 */
	public final List<JSONObject> buildJsonList() {
		List<JSONObject> rContactJsonList = new ArrayList<JSONObject>();
		for (final SearchItem item : itemList.getAll()) {
			JSONObject json;
			String userUri = item.getUserUri();
			String pin = item.getPin();
			long userId = item.getUserId();
			String name = item.getDisplayName();

			// A user URI takes precedence. Only entries without one are sent by registration ID,
			// PIN and name.
			if (userUri != null) {
				json = userUriJson(userUri);
			} else {
				json = regIdJson(userId, pin, name);
			}

			// An entry whose JSON could not be built is left out; the other entries are still
			// returned.
			if (json != null) {
				rContactJsonList.add(json);
			}
		}
		return rContactJsonList;
	}

	/**
	 * Build the JSON representation of the specified UserURI
	 * 
	 * @param userUri
	 *            the UserURI string
	 * @return the JSON object
	 */
	private static JSONObject userUriJson(String userUri) {
		JSONObject rJson = new JSONObject();
		try {
			rJson.put("userUri", userUri);
		} catch (JSONException je) {
			// On a JSONException this returns null, and buildJsonList skips the entry.
			rJson = null;
		}
		return rJson;
	}

	/**
	 * Build the JSON representation of the specified RegId
	 * 
	 * @param userId
	 *            the user ID
	 * @param pin
	 *            the user PIN
	 * @param name
	 *            the user name
	 * @return the JSON object
	 */
	private static JSONObject regIdJson(long userId, String pin, String name) {
		JSONObject rJson = new JSONObject();
		try {
			rJson.put("regId", userId);
			rJson.put("pin", pin);
			rJson.put("displayName", name);
			rJson.put("applyProtected", true);
		} catch (JSONException je) {
			rJson = null;
		}
		return rJson;
	}

	final TeamChatSetupActivity activity;
}
