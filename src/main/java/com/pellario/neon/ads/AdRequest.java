package com.pellario.neon.ads;

/**
 * One pending request for ads at an ad opportunity.
 */
public final class AdRequest {
    public final AdRequestMediator mediator;
    public final String opportunityId;
    /** Which request this is at the opportunity, counted from 1. */
    public final int requestOrdinal;
    /** How many ads are asked for; {@link #ordinal} is the same batch size. */
    public final int totalAds;
    public final int ordinal;
    /** Whether more ads are fetched ahead of use; {@link #instream} is the same flag. */
    public final boolean prefetch;
    public final boolean instream;

    public AdRequest(AdRequestMediator mediator, String opportunityId, int requestOrdinal, int totalAds, boolean prefetch) {
        this.mediator = mediator;
        this.opportunityId = opportunityId;
        this.requestOrdinal = requestOrdinal;
        this.totalAds = totalAds;
        this.ordinal = totalAds;
        this.prefetch = prefetch;
        this.instream = prefetch;
    }
}
