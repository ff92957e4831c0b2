/*
 * Lists receipt statuses. toString gives the text MessageStatus sends as "status".
 */
package com.pellario.neon.model;

public enum ReceiptStatus {
    Read("Read"),
    Unspecified("");

    private final String value;

    private ReceiptStatus(final String value) {
        this.value = value;
    }

    public final String toString() {
        return value;
    }
}
