/*
 * Builds a "trackAdOpportunityComplete" event carrying only the opportunity id.
 */
package com.pellario.neon.ads;

public final class TrackAdOpportunityCompleteEvent extends Event {

    TrackAdOpportunityCompleteEvent(String opportunityId) {
        super("trackAdOpportunityComplete");

        put("opportunityId", opportunityId);
    }
}
