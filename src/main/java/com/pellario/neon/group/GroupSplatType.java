/*
 * Names the splat categories that GroupClearSplatGroup sends; each constant carries a label, and
 * that label, not the constant name, is what gets sent.
 */
package com.pellario.neon.group;

public enum GroupSplatType {
    Chats("Chats"),
    Pictures("Pictures"),
    Lists("Lists"),
    Calendar("Calendar"),
    Unspecified("");
    
    private final String label;

    private GroupSplatType(String label) {
        this.label = label;
    }

    /**
     * Overriding Enum.toString makes string conversion give the label, while name() still returns
     * the constant name.
     */
    @Override // java.lang.Enum
    public final String toString() {
        return this.label;
    }
}
