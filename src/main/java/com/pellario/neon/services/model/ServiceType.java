package com.pellario.neon.services.model;

/**
 * Kind of a discover tile, as the store names it in an item's "type": an app, a web service, a
 * subscription, the sticker packs, a collection, or a web service that opens in the advanced view.
 */
public enum ServiceType {
    APP,
    WEB,
    SUB,
    STK,
    COL,
    ADVANCED_WEB,
    UNKNOWN;

    /** The kind the type name stands for, whatever its case; an unknown or missing name is UNKNOWN. */
    public static ServiceType from(String value) {
        for (ServiceType type : values()) {
            if (type != UNKNOWN && type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
