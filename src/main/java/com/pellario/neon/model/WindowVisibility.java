/*
 * Lists window visibility states. toString gives the text WindowState sends as "state".
 */
package com.pellario.neon.model;

public enum WindowVisibility {
    Visible("Visible"),

    Unspecified("");

    private final String value;

    private WindowVisibility(final String value) {
        this.value = value;
    }

    public final String toString() {
        return value;
    }
}
