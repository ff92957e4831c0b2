package com.pellario.neon.ads;

import com.pellario.neon.BbmApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that send ad requests through the application's AdsModel.
 */
public final class AdStore {

    private AdStore() {
    }

    /** Removes the ads with these ids from the core's ad list in one request. */
    public static void removeAds(List<String> adIds) {
        List<JSONObject> elements = new ArrayList<>();
        try {
            for (String adId : adIds) {
                elements.add(new JSONObject().put("id", adId));
            }
        } catch (JSONException e) {
            throw new com.pellario.neon.app.ServiceException(e);
        }
        BbmApplication.getContactsModel().submit(EventFactory.createListRemove(elements, "ad"));
    }

    /** Tracks the action on an ad; items that are not ads (isAd false) are not tracked. */
    public static void recordAction(TrackAction action, TrackAdFormat format, String adId, boolean isAd) {
        if (isAd) {
            BbmApplication.getContactsModel().submit(EventFactory.createTrackAd(action, format, adId));
        }
    }
}
