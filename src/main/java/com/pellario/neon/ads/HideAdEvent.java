package com.pellario.neon.ads;

/**
 * Event to indicate hiding of a displayed ad
 */
public final class HideAdEvent extends Event {

    HideAdEvent(HideAdFormat context, String adId) {
        super("hideAd");

        // The format goes in as its label, and the ad id under "id".
        put("context", context.toString());
        put("id", adId);
    }
}
