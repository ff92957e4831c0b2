package com.pellario.neon.ads;

/**
 * The install attribution request: the device's advertising id and Android id, sent once.
 */
final class AttributionRequest extends Event {

    AttributionRequest(String advertisingId, String androidId) {
        super("attributionInstall");
        put("androidAdvertisingId", advertisingId);
        put("androidId", androidId);
    }
}
