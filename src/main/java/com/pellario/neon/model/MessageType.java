/*
 * Lists the kinds of context message. fromString maps wire text back to a constant, and any input
 * without a match yields Unspecified.
 */
package com.pellario.neon.model;

import java.util.Hashtable;

public enum MessageType {
    ReferencedBbmRecentUpdate("ReferencedBbmRecentUpdate"),
    RealtimeLocation("RealtimeLocation"),
    RealtimeLocationRequest("RealtimeLocationRequest"),
    SharedUrl("SharedUrl"),
    SharedChannelPost("SharedChannelPost"),
    PartnerAppContent("PartnerAppContent"),
    Quote("Quote"),
    Screencap("Screencap"),
    LargeMessage("LargeMessage"),
    Unspecified("");

    private final String value;

    private MessageType(final String value) {
        this.value = value;
    }

    /**
     * Built lazily on first lookup and keyed by each constant's wire text.
     */
    private static Hashtable<String, MessageType> lookupTable;

    public static MessageType fromString(String str) {
        if (lookupTable == null) {
            // The table is filled locally and assigned only when complete, so a non-null
            // lookupTable is always fully populated.
            Hashtable<String, MessageType> table = new Hashtable<String, MessageType>();
            for (MessageType v: values()) {
                table.put(v.value, v);
            }
            lookupTable = table;
        }
        // A null or unknown string, such as "Sticker", finds no entry and falls through to
        // Unspecified.
        MessageType ret = str != null ? lookupTable.get(str) : null;
        return ret != null ? ret : Unspecified;
    }

    public final String toString() {
        return value;
    }
}
