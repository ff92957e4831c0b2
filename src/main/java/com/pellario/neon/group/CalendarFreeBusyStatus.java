package com.pellario.neon.group;

public enum CalendarFreeBusyStatus{
	Free ("Free"),
	Tentative ("Tentative"),
	Busy ("Busy"),
	OutOfOffice ("OutOfOffice"),
	Unspecified ("");

	//Data
	private final String label;

	//Constructors
	private CalendarFreeBusyStatus(String label){
		this.label = label;
	}

	/**
	* Search for an CalendarFreeBusyStatus by the label.
	* @param label The label to search for.
	* @return The CalendarFreeBusyStatus matching the label or Unspecified.
	*/
	static public CalendarFreeBusyStatus fromString(String label){
		// Matching is case-sensitive on the exact label, and "OutOfOffice" has no space. Null or
		// other text returns Unspecified, which CalendarEvent.fromJson then stores.
		return		("Free".equals(label)) ? Free
				:	("Tentative".equals(label)) ? Tentative
				:	("Busy".equals(label)) ? Busy
				:	("OutOfOffice".equals(label)) ? OutOfOffice
				:	Unspecified;
	}

	@Override
	public final String toString(){
		return label;
	}
}
