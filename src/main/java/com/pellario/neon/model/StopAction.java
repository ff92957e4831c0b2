/*
 * Lists the ways to stop a conversation. toString gives the text StopConversation sends as
 * "action".
 */
package com.pellario.neon.model;

public enum StopAction {
    Remove("Remove"),
    Block("Block"),
    Shred("Shred"),
    Unspecified("");

    private final String value;

    private StopAction(final String value) {
        this.value = value;
    }

    public final String toString() {
        return value;
    }
}
