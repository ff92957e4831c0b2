/*
 * Builds a "trackClientAdResponse" event with the provider, opportunity, publisher, ordinal and
 * result label. Error details and the impression id are left out until a caller adds them through
 * the setters. Each setter writes one key and returns this, so calls can be chained after
 * construction.
 */
package com.pellario.neon.ads;

/**
 * Ad response event
 */
public final class TrackClientAdResponseEvent extends Event {

    TrackClientAdResponseEvent(String provider,
                               String opportunityId,
                               String publisherId,
                               long requestOrdinal,
                               ClientResult result) {
        super("trackClientAdResponse");

        put("adProvider", provider);
        put("opportunityId", opportunityId);
        put("publisherId", publisherId);
        put("requestOrdinal", requestOrdinal);
        put("result", result.toString());
    }

    public TrackClientAdResponseEvent setErrorCode(String errorCode) {
        this.put("errorCode", errorCode);
        return this;
    }

    public TrackClientAdResponseEvent setErrorDescription(String errorDesc) {
        this.put("errorDescription", errorDesc);
        return this;
    }

    /**
     * Stores the enum's label, so Unspecified writes an empty string.
     */
    public TrackClientAdResponseEvent setErrorType(ErrorType errorType) {
        this.put("errorType", errorType.toString());
        return this;
    }

    public TrackClientAdResponseEvent setImpressionId(String impressionId) {
        this.put("impressionId", impressionId);
        return this;
    }
}
