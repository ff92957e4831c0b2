package com.pellario.neon.ads;

/**
 * The ad networks and sources an ad waterfall can hold; the name is the "type" of a waterfall
 * entry.
 */
public enum AdProviderType {
    SERVERWATERFALL,
    ADMOBNATIVE,
    ADMOBBANNERSIZE,
    FACEBOOKNATIVE,
    UNSPECIFIED;

    /** The type with this name, ignoring case; UNSPECIFIED for a missing or unknown one. */
    public static AdProviderType fromString(String value) {
        for (AdProviderType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNSPECIFIED;
    }
}
