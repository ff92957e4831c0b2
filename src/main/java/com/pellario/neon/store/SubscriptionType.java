package com.pellario.neon.store;

/**
 * What a subscription app of the store gives: a custom PIN, no ads, or the sticker club. The store
 * names each subscription app by its kind; any other app is UNKNOWN.
 */
public enum SubscriptionType {
    VANITY_PIN,
    NO_ADS,
    STICKER_CLUB,
    UNKNOWN;

    public static SubscriptionType fromAppId(String appId) {
        for (SubscriptionType type : values()) {
            if (type != UNKNOWN && type.name().equalsIgnoreCase(appId)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
