package com.pellario.neon.group;

import java.util.Hashtable;

public enum ConversationKeepDuration {
	_1Day("1 day"),
	_2Days("2 days"),
	_3Days("3 days"),
	_1Week("1 week"),
	_2Weeks("2 weeks"),
	_3Weeks("3 weeks"),
	_1Month("1 month"),
	Forever("Forever"),
	Unspecified("");

	private static Hashtable<String , ConversationKeepDuration> labelIndex = null;

	private final String label;

	// Constructors
	private ConversationKeepDuration(String label) {
		this.label = label;
	}

	/**
	 * Search for an ConversationKeepDuration by the label.
	 * 
	 * @param label
	 *            The label to search for.
	 * @return The ConversationKeepDuration matching the label or Unspecified.
	 */
	static public ConversationKeepDuration fromLabel(String label) {
		// The label index is built on the first lookup and reused after that. Each constant is
		// keyed by its label.
		if (labelIndex == null) {
			Hashtable<String , ConversationKeepDuration> ht = new Hashtable<String , ConversationKeepDuration>();

			for (ConversationKeepDuration item : values()) {
				ht.put(item.label , item);
			}

			labelIndex = ht;
		}

		// Hashtable rejects null keys, so a null label skips the lookup. Like an unknown label, it
		// yields Unspecified.
		ConversationKeepDuration value = label != null ? labelIndex.get(label) : null;

		return value != null ? value : Unspecified;
	}

	@Override
	public final String toString() {
		return label;
	}
}
