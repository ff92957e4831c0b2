/*
 * Public static factories for ad events. The block, hide, list change, list remove and track
 * constructors are package-private, so other packages must build those events here. Each method
 * only forwards its arguments and adds no checks, so a null format or action fails inside the
 * event constructor when its toString is called.
 */
package com.pellario.neon.ads;

import java.util.List;

import org.json.JSONObject;

/**
 * Client Event factory for event construction
 */
public abstract class EventFactory {

    public static BlockSponsorEvent createBlockSponsor(SponsorAdFormat context, String sponsorId) {
        return new BlockSponsorEvent(context, sponsorId);
    }

    public static HideAdEvent createHideAd(HideAdFormat context, String adId) {
        return new HideAdEvent(context, adId);
    }

    public static ListAddEvent createListAdd(List<JSONObject> elements, String type) {
        return new ListAddEvent(elements, type);
    }

    public static ListChangeEvent createListChange(List<JSONObject> elements, String type) {
        return new ListChangeEvent(elements, type);
    }

    public static ListRemoveEvent createListRemove(List<JSONObject> elements, String type) {
        return new ListRemoveEvent(elements, type);
    }

    public static TrackAdEvent createTrackAd(TrackAction action, TrackAdFormat context, String adId) {
        return new TrackAdEvent(action, context, adId);
    }
}
