/*
 * Lists the location fix modes. toString returns the text stored by setFixMode, so Gps is written
 * as "Gps".
 */
package com.pellario.neon.model;

/**
 * See documentation for {@link ReportLocation#setFixMode(LocationFixMode) ReportLocation.setFixMode()}.
 */
public enum LocationFixMode {
    Unknown("Unknown"),
    Gps("Gps"),
    Cell("Cell"),
    Wlan("Wlan"),
    Best("Best"),
    Unspecified("");

    private final String value;

    private LocationFixMode(final String value) {
        this.value = value;
    }

    public final String toString() {
        return value;
    }
}
