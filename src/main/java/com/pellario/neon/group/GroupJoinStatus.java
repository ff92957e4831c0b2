/*
 * Join states, each carrying the text used to parse and print it. Parsing is exact and
 * case-sensitive, so "available", null or any other text becomes Unspecified, whose text is empty.
 */
package com.pellario.neon.group;

public enum GroupJoinStatus {

    Available("Available"),
    WaitingForServerConfirmation("WaitingForServerConfirmation"),
    Unspecified("");

    private final String value;

    GroupJoinStatus(String value) { this.value = value; }

    public static GroupJoinStatus fromString(String value) {

        // Round trip: Available.toString() gives "Available", and fromString maps that text back
        // to Available.
        return "Available".equals(value)
                ? GroupJoinStatus.Available
                : "WaitingForServerConfirmation".equals(value)
                    ? GroupJoinStatus.WaitingForServerConfirmation
                    : GroupJoinStatus.Unspecified;
    }

    @Override
    public final String toString() {
        return this.value;
    }

}
