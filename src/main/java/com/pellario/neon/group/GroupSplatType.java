package com.pellario.neon.group;

public enum GroupSplatType {
    Chats("Chats"),
    Pictures("Pictures"),
    Lists("Lists"),
    Calendar("Calendar"),
    Unspecified("");
    
    private final String label;

    private GroupSplatType(String str) {
        this.label = str;
    }

    /**
     * Returns the label given in the constructor. Unspecified gives an empty one, and every other
     * constant matches its name.
     */
    @Override // java.lang.Enum
    public final String toString() {
        return this.label;
    }
}
