package com.pellario.neon.group;

/**
 * Kind of a group chat item. Labels equal the names, except Unspecified's empty one.
 */
public enum ItemKind {
	Text ("Text"),
	Photo ("Photo"),
	Update ("Update"),
	Sticker ("Sticker"),
	Quote ("Quote"),
	System ("System"),
	Unspecified("");
	
	//Data
	private final String label;

	//Constructors
	private ItemKind(String label){
		this.label = label;
	}

	@Override
	public final String toString(){
		return label;
	}
}
