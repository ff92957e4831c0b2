package com.pellario.neon.group;

public enum EditedListItemPriority {
	High("High"),
	Normal("Normal"),
	Low("Low"),
	Unspecified("");

	//Data
	private final String label;

	//Constructors
	private EditedListItemPriority(String label) {
		this.label = label;
	}

	/**
	 * Search for an EditedListItemPriority by the label.
	 * 
	 * @param label
	 *            The label to search for.
	 * @return The EditedListItemPriority matching the label or Unspecified.
	 */
	static public EditedListItemPriority fromString(String label) {
		// Matching is case-sensitive, and null or unknown text returns Unspecified. This mirrors
		// ListItemPriority.fromString, so keep the two in step if the labels change.
		return ("High".equals(label)) ? EditedListItemPriority.High
				: ("Normal".equals(label)) ? EditedListItemPriority.Normal
						: ("Low".equals(label)) ? EditedListItemPriority.Low : EditedListItemPriority.Unspecified;
	}

	@Override
	public final String toString() {
		return label;
	}
}
