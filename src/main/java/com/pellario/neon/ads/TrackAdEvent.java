/*
 * Builds a "trackAd" event from an action, an ad format context and the ad id, with both enums
 * stored as labels.
 */
package com.pellario.neon.ads;

/**
 * Ad Tracking Event
 */
public final class TrackAdEvent extends Event {

    TrackAdEvent(TrackAction action, TrackAdFormat context, String adId) {
        super("trackAd");

        put("action", action.toString());
        put("context", context.toString());
        put("id", adId);
    }
}
