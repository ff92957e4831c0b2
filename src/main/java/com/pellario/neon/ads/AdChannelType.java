/*
 * Maps the channel labels "Channel" and "Display" to enum constants and back: fromValue matches
 * case-sensitively and returns Unspecified for any other text or null, and toString returns the
 * constant's label.
 */
package com.pellario.neon.ads;

/**
 * The kind of ad.
 */
public enum AdChannelType {
    Channel("Channel"), Display("Display"), Unspecified("");


    private final String label;

    AdChannelType(String label) {
        this.label = label;
    }

    public static AdChannelType fromValue(String type) {
        if ("Channel".equals(type)) {
            return Channel;
        } else if ("Display".equals(type)) {
            return Display;
        }
        return Unspecified;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
