/*
 * Lists the priority options for a context message. toString gives the text that setPriority
 * stores, not the constant's name.
 */
package com.pellario.neon.model;

/**
 * See documentation for {@link TextMessageWithContext#setPriority(ContextMessagePriority) TextMessageWithContext.setPriority()}.
 */
public enum ContextMessagePriority {
    None("None"),
    High("High"),
    Unspecified("");

    private final String value;

    private ContextMessagePriority(final String value) {
        this.value = value;
    }

    public final String toString() {
        return value;
    }
}
