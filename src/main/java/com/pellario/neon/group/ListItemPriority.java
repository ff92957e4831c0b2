package com.pellario.neon.group;

/**
 * Labels equal the constant names, except Unspecified, whose label is empty.
 */
public enum ListItemPriority {
	High ("High"),
	Normal ("Normal"),
	Low ("Low"),
	Unspecified ("");
	
	//Data
	private final String label;
	
	//Constructors
	private ListItemPriority(String label){
		this.label = label;
	}
	
	/**
	* Search for an ListItemPriority by the label.
	* @param label The label to search for.
	* @return The ListItemPriority matching the label or Unspecified.
	*/
	static public ListItemPriority fromString(String label){
		// Matching is case-sensitive. Null or any other text, "high" included, returns
		// Unspecified.
		return		("High".equals(label)) ? ListItemPriority.High
				:	("Normal".equals(label)) ? ListItemPriority.Normal
				:	("Low".equals(label)) ? ListItemPriority.Low
				:	ListItemPriority.Unspecified;
	}

	@Override
	public final String toString(){
		return label;
	}
}
