/*
 * Maps channel type strings to constants and back; toString returns the string each constant was
 * built with.
 */
package com.pellario.neon.model;

public enum ChannelType
{
    BUS("Bus"),
    PACKS("Packs"),
    NONE("None"),
    UNSPECIFIED("");

    private final String value;

    private ChannelType(String value)
    {
        this.value = value;
    }

    public static ChannelType fromValue(String value)
    {
        // Matching is exact and case-sensitive: "bus", null or any other unknown value gives
        // UNSPECIFIED, whose string is empty.
        ChannelType type;
        if ("Bus".equals(value))
            type = BUS;
        else if ("Packs".equals(value))
            type = PACKS;
        else if ("None".equals(value))
            type = NONE;
        else
            type = UNSPECIFIED;
        return type;
    }

    public final String toString()
    {
        return value;
    }
}
