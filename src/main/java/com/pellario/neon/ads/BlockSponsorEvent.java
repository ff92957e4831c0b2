package com.pellario.neon.ads;

/**
 * Event to signal blocking of a sponsor
 */
public final class BlockSponsorEvent extends Event {

    BlockSponsorEvent(SponsorAdFormat context, String sponsorId) {
        super("blockSponsor");

        // The context goes in as its label string, and the sponsor id under "id".
        put("context", context.toString());
        put("id", sponsorId);
    }
}
