/*
 * Lists the chat kinds; toString gives each one's label, so MultiChat prints as "Multi Person".
 */
package com.pellario.neon.analytics;

public enum ChatType {
    SingleChat("Single"),
    MultiChat("Multi Person"),
    GroupChat("Group");

    private String label;

    ChatType(final String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
