/*
 * Builds a "trackClientAd" event that records a client ad action together with its provider, its
 * impression, opportunity and publisher ids, and its request ordinal.
 */
package com.pellario.neon.ads;

/**
 * Event to track client side events
 */
public final class TrackClientAdEvent extends Event {

    TrackClientAdEvent(ClientAction action,
                       String provider,
                       String impressionId,
                       String opportunityId,
                       String publisherId,
                       long requestOrdinal) {
        super("trackClientAd");

        put("action", action.toString());
        // The provider argument is stored under the key adProvider, not provider.
        put("adProvider", provider);
        put("impressionId", impressionId);
        put("opportunityId", opportunityId);
        put("publisherId", publisherId);
        put("requestOrdinal", requestOrdinal);
    }
}
