/*
 * Builds a "trackClientAdRequest" event describing one client ad request: provider, opportunity,
 * prefetch flag, publisher and ordinal.
 */
package com.pellario.neon.ads;

/**
 * Ad request event
 */
public final class TrackClientAdRequestEvent extends Event {

    TrackClientAdRequestEvent(String provider,
                              String opportunityId,
                              boolean prefetch,
                              String publisherId,
                              long requestOrdinal) {
        super("trackClientAdRequest");

        put("adProvider", provider);
        // batchSize is fixed at 1 as a long; no constructor argument sets it.
        put("batchSize", 1L);
        put("opportunityId", opportunityId);
        put("prefetch", prefetch);
        put("publisherId", publisherId);
        put("requestOrdinal", requestOrdinal);
    }
}
