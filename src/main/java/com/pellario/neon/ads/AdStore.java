package com.pellario.neon.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.util.WebViewPoolContract;

import java.util.ArrayList;
import java.util.Collections;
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
    /** Tracks the action on an ad that is known to be one. */
    public static void recordAction(TrackAction action, TrackAdFormat format, String adId) {
        recordAction(action, format, adId, true);
    }

    /** Tracks an action on an ad loaded on the device; items that are not ads are not tracked. */
    public static void recordClientAction(ClientAction action, ClientAd ad, boolean isAd) {
        if (isAd) {
            BbmApplication.getContactsModel().submit(new TrackClientAdEvent(action, String.valueOf(ad.type), ad.id, "", "", 0));
        }
    }

    public static void removeAd(String adId) {
        removeAds(Collections.singletonList(adId));
    }

    /** The time a list row must stay on screen per sighting that its view tracker counts. */
    private static final int SIGHTING_MILLIS = 500;

    /** How often the action was already tracked for the ad on this device: 1 once its flag is set, else 0. */
    public static int getCount(AdData adData, TrackAction action) {
        switch (action) {
            case Rendered:
                return adData.isRendered ? 1 : 0;
            case Viewed:
                return adData.isViewed ? 1 : 0;
            case Opened:
                return adData.isOpened ? 1 : 0;
            case Browsed:
                return adData.isBrowsed ? 1 : 0;
            case LoadedAndRemovable:
                return adData.isLoadedAndRemovable ? 1 : 0;
            default:
                return 0;
        }
    }

    /** The sighting count at which the action is reached: one sighting per started half second of millis, at least one. */
    public static int countEventsUntil(AdData adData, TrackAction action, int millis) {
        return getCount(adData, action) + Math.max(1, (millis + SIGHTING_MILLIS - 1) / SIGHTING_MILLIS);
    }

    /** Video ads carry "type": "video" in their non-native content. */
    public static boolean isVideoAd(AdData adData) {
        return "video".equals(adData.nonNativeContent.optString("type"));
    }

    /** The URL that the ad's "actionsJs" entry for this action names; "" when it has none. */
    public static String getTrackingUrl(AdData adData, TrackAction action) {
        for (JSONObject entry : adData.actions) {
            if (entry != null && action.toString().equals(entry.optString("action"))) {
                return entry.optString("url");
            }
        }
        return "";
    }

    /** The 1-based place the ad holds in its list; 0 while it has none. */
    public static long getOrderingIndex(AdData adData) {
        try {
            return Long.parseLong(adData.position.optString("orderingIndex", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The oldest fetched ad that holds no place yet, or null. */
    public static AdData getNextPrefetchedAd(List<AdData> ads) {
        AdData next = null;
        for (AdData ad : ads) {
            if (getOrderingIndex(ad) <= 0 && (next == null || ad.creationTime < next.creationTime)) {
                next = ad;
            }
        }
        return next;
    }

    /**
     * The ads that can still be put into a list: those that hold no place yet. The pool's web
     * views are not consulted; an ad whose view still loads is placed and shows once loaded.
     */
    public static List<AdData> filterAds(List<AdData> ads, WebViewPoolContract webViewPool) {
        List<AdData> free = new ArrayList<>();
        for (AdData ad : ads) {
            if (getOrderingIndex(ad) <= 0) {
                free.add(ad);
            }
        }
        return free;
    }

    /** The ad to put into a list next: the oldest of filterAds, or null. */
    public static AdData pickAd(List<AdData> ads, WebViewPoolContract webViewPool) {
        return getNextPrefetchedAd(filterAds(ads, webViewPool));
    }

    /** Asks the core for one post ad ahead of need, at an opportunity of its own. */
    public static void prefetchAd(Context context) {
        fetchAds(true, 1, null, java.util.UUID.randomUUID().toString(), 0, context, null);
    }

    public static List<AdData> getAdsBeyond(List<AdData> ads, int position) {
        List<AdData> beyond = new ArrayList<>();
        for (AdData ad : ads) {
            if (getOrderingIndex(ad) > position) {
                beyond.add(ad);
            }
        }
        return beyond;
    }

    public static List<ClientAd> getClientAdsBeyond(List<ClientAd> ads, int position) {
        List<ClientAd> beyond = new ArrayList<>();
        for (ClientAd ad : ads) {
            if (ad.position > position) {
                beyond.add(ad);
            }
        }
        return beyond;
    }

    /**
     * The listener for the core's offer list additions while one is registered; the
     * OfferListAddHandler removes it once an offer comes.
     */
    static EventListener offerListener;

    /** The context in which the actions taken on a sponsored ad's full screen are tracked. */
    public static final TrackAdFormat INTERSTITIAL_ORIGIN = TrackAdFormat.Interstitial;

    /** How the ad shows on its full screen. */
    public static AdSurfaceType surfaceOf(AdData adData) {
        return resolveDisplayType(adData.type, adData.subType, adData.interstitial.length() > 0);
    }

    /**
     * A channel ad subscribes to its channel (an invite, or a post elsewhere); a display ad opens
     * its interstitial page, if it has one.
     */
    public static AdSurfaceType resolveDisplayType(AdSource source, AdChannelType subtype, boolean hasInterstitial) {
        if (subtype == AdChannelType.Channel) {
            return source == AdSource.Invite ? AdSurfaceType.SponsoredInvite : AdSurfaceType.SponsoredPost;
        }
        if (subtype == AdChannelType.Display) {
            if (!hasInterstitial) {
                return AdSurfaceType.DisplayNoInterstitialAd;
            }
            return source == AdSource.Invite ? AdSurfaceType.DisplayInvite : AdSurfaceType.DisplayPost;
        }
        return AdSurfaceType.Unspecified;
    }

    /** The ad's title as its list row shows it: its header, else its sponsor's name. */
    public static String getTitle(AdData adData, Context context) {
        return adData.header == null || adData.header.isEmpty() ? adData.sponsorName : adData.header;
    }

    /** Tracks the ad as browsed and opens its page in the browser. */
    public static void openInterstitial(AdData adData, String browseUrl, TrackAdFormat origin, int position,
            android.app.Activity activity) {
        BbmApplication.getContactsModel().getAdDisplayer().recordNonVideoAction(adData, TrackAction.Browsed, origin, position);
        if (!browseUrl.isEmpty()) {
            com.pellario.neon.ui.activities.BrowserActivity.openUrl(browseUrl, activity);
        }
    }

    /** Sizes the ad's full-screen picture as a square across the screen's shorter side. */
    public static void applyAdLayout(android.app.Activity activity, android.view.ViewGroup.LayoutParams params) {
        final android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final int side = Math.min(metrics.widthPixels, metrics.heightPixels);
        params.width = side;
        params.height = side;
    }

    /**
     * Joins the channel of a channel ad and opens it once joined, tracking the ad as opened from
     * the given place.
     */
    public static void show(AdData adData, TrackAdFormat origin, android.app.Activity activity, int position) {
        BbmApplication.getContactsModel().getAdDisplayer().recordNonVideoAction(adData, TrackAction.Opened, origin, position);
        com.pellario.neon.util.ChannelUtils.fetchChannelPost(activity, adData.channelUri, true,
                com.google.common.base.Optional.of(com.pellario.neon.model.SubscribeReason.Ad));
    }

    /** When the ad was made, for ordering ads by age. */
    public static long getTimestamp(AdData adData) {
        return adData.creationTime;
    }

    /** Tells the core that the ad opportunity is over, with or without an ad. */
    public static void completeOpportunity(String opportunityId) {
        BbmApplication.getContactsModel().submit(new TrackAdOpportunityCompleteEvent(opportunityId));
    }

    /**
     * Asks the core for batchSize chat list ads; its reply carries the cookie, so that the
     * waterfall that asked can tell it is its own.
     */
    public static void requestChatListAd(boolean prefetch, int batchSize, String cookie,
            String opportunityId, Context context) {
        RequestChatListAdEvent event = new RequestChatListAdEvent(opportunityId, prefetch, 1);
        event.put("cookie", cookie);
        event.put("batchSize", batchSize);
        String connection = connectionType(context);
        if (connection != null) {
            event.setConnectionType(ChatListConnectionType.valueOf(connection));
        }
        Logger.debug("requestChatListAd opportunityId=%s, batchSize=%d, prefetch=%b",
                opportunityId, batchSize, prefetch);
        BbmApplication.getContactsModel().submit(event);
    }

    /**
     * Asks the core for post ads at the opportunity: batchSize of them when above 0. The reply
     * carries the cookie, as for chat list ads.
     */
    public static void fetchAds(boolean prefetch, int batchSize, String cookie, String opportunityId,
            int requestOrdinal, Context context, WebViewPoolContract webViewPool) {
        RequestPostAdEvent event = new RequestPostAdEvent(prefetch);
        if (cookie != null) {
            event.put("cookie", cookie);
        }
        event.put("opportunityId", opportunityId);
        event.put("requestOrdinal", (long) requestOrdinal);
        if (batchSize > 0) {
            event.put("batchSize", batchSize);
        }
        String connection = connectionType(context);
        if (connection != null) {
            event.setConnectionType(PostConnectionType.valueOf(connection));
        }
        BbmApplication.getContactsModel().submit(event);
    }

    /** Asks for the next batch of post ads while the list is scrolled. */
    public static void requestScrollPostAds(int batchSize, String cookie, String opportunityId,
            int requestOrdinal, Context context, WebViewPoolContract webViewPool) {
        fetchAds(false, batchSize, cookie, opportunityId, requestOrdinal, context, webViewPool);
    }

    public static void requestPostAds(String cookie, String opportunityId, int requestOrdinal,
            Context context, WebViewPoolContract webViewPool) {
        fetchAds(false, 0, cookie, opportunityId, requestOrdinal, context, webViewPool);
    }

    /** The name of the connection type constant for the device's network, or null when none. */
    private static String connectionType(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) {
            return null;
        }
        switch (network.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "Wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "Cellular";
            default:
                return "Other";
        }
    }

    /** Tracks that a request was sent to a client ad network. */
    public static void trackClientAdRequest(String opportunityId, String provider, String publisherId,
            int requestOrdinal, boolean prefetch) {
        BbmApplication.getContactsModel().submit(
                new TrackClientAdRequestEvent(provider, opportunityId, prefetch, publisherId, requestOrdinal));
    }

    /** Tracks that a client ad network gave the ad that impressionId names. */
    public static void trackClientAdSuccess(String impressionId, String opportunityId, int requestOrdinal,
            String provider, String publisherId) {
        BbmApplication.getContactsModel().submit(
                new TrackClientAdResponseEvent(provider, opportunityId, publisherId, requestOrdinal, ClientResult.Success)
                        .setImpressionId(impressionId));
    }

    /** Tracks that a client ad network gave no ad. */
    public static void trackClientAdFailure(String opportunityId, int requestOrdinal, String provider,
            String publisherId, String errorCode, String errorDescription, ErrorType errorType) {
        BbmApplication.getContactsModel().submit(
                new TrackClientAdResponseEvent(provider, opportunityId, publisherId, requestOrdinal, ClientResult.AdRequestError)
                        .setErrorCode(errorCode)
                        .setErrorDescription(errorDescription)
                        .setErrorType(errorType));
    }

    /**
     * Tracks that an image of a loaded client ad could not be fetched; a null errorCode is left
     * out.
     */
    public static void trackImageFailure(String impressionId, String opportunityId, String provider,
            String publisherId, int requestOrdinal, ClientResult result, String errorCode,
            String errorDescription, String imageUrl, ErrorType errorType) {
        Logger.debug("Image %s of ClientAd %s failed: %s", imageUrl, impressionId, errorDescription);
        TrackClientAdResponseEvent event =
                new TrackClientAdResponseEvent(provider, opportunityId, publisherId, requestOrdinal, result)
                        .setImpressionId(impressionId)
                        .setErrorDescription(errorDescription)
                        .setErrorType(errorType);
        if (errorCode != null) {
            event.setErrorCode(errorCode);
        }
        BbmApplication.getContactsModel().submit(event);
    }
}
