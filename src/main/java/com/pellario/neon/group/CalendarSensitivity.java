package com.pellario.neon.group;

/**
 * Labels are lowercase, unlike the other enums in this package.
 */
public enum CalendarSensitivity {
	Private ("private"),
	Public ("public"),
	Unspecified ("");

	//Data
	private final String label;

	//Constructors
	private CalendarSensitivity(String label){
		this.label = label;
	}

	/**
	* Search for an CalendarSensitivity by the label.
	* @param label The label to search for.
	* @return The CalendarSensitivity matching the label or Unspecified.
	*/
	static public CalendarSensitivity fromString(String label){
		// Matching is case-sensitive, so "Private", "PUBLIC" or null returns Unspecified.
		return		("private".equals(label)) ? CalendarSensitivity.Private
				:	("public".equals(label)) ? CalendarSensitivity.Public
				:	CalendarSensitivity.Unspecified;
	}

	@Override
	public final String toString(){
		return label;
	}
}
