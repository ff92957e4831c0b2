package com.pellario.neon.ads;

/**
 * Event to clear expired ads
 */
public final class ClearExpiredAdsEvent extends Event {

    /**
     * This constructor is public, unlike most events, and sets no data attributes.
     */
    public ClearExpiredAdsEvent() {
        super("clearExpiredAds");
    }
}
