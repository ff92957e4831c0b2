/*
 * Lists the kinds of item that can be blocked. toString returns each constant's label, and
 * AddUserBlockedItemRequest takes a list of these values.
 */
package com.pellario.neon.model;

public enum BlockedItemType {

    All("All"),

    ContactInvitation("ContactInvitation"),

    IncomingMessage("IncomingMessage"),

    Unspecified("");

    private final String label;

    private BlockedItemType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
