/*
 * Owns the ordered requester list for one ad placement, together with the per-placement settings
 * that AdOrderMonitor fills in from the global parameters. requestAd starts each ad opportunity at
 * index 0 with a fresh id. RequestRetryHandler, which the monitor hands to every requester it
 * creates, then moves a failed request to the next index until the list ends. resume and pause
 * start and stop the monitor task, and pause also stops every requester. saveState writes the
 * backoff index and time of client providers into a Bundle, in the shape the monitor reads back
 * from savedState while restoring is set.
 */
package com.pellario.neon.ads;

import android.content.Context;
import android.os.Bundle;

import com.pellario.neon.Logger;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.JsonUtils;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.WebViewPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdRequestMediator
 * acts as a controller between the AdRequesters and the AdStore.
 */
public class AdRequestMediator {

    /**
     * Prefix for every log line: the class name plus the placement in brackets, so the logs of
     * mediators for different placements can be told apart.
     */
    public final String logTag;
    /**
     * Read by AdOrderMonitor, which applies savedState entries to requesters while this is true
     * and clears both after a successful rebuild.
     */
    public boolean restoring;
    public JSONArray savedState;
    public String adUnitName;
    public final String waterfallKey;
    /**
     * Set from adUISettings requestTimeoutInSec, or 0 when that key is absent.
     */
    int requestTimeoutSec;


    private final String requestTimeoutKey = "requestTimeoutInSec";

    /**
     * Held weakly; once cleared, requestAd, the retry handler and the monitor all return without
     * doing anything.
     */
    final WeakReference<Context> contextRef;
    final WeakReference<AdImageLoader> listenerRef;
    final WeakReference<WebViewPool> hostRef;
    /**
     * In waterfall order, where each requester's position is its order index. AdOrderMonitor
     * replaces the list as a whole, except for the fallback add after a parse error.
     */
    ArrayList<AdRequester> adRequesters;

    /**
     * Id of the latest opportunity started by requestAd.
     */
    public String opportunityId;

    final long startTime;
    private boolean started;

    private final String clientWaterfallKey = "clientWaterfall";
    private final String clientWaterfallChatListKey = "clientWaterfallChatList";
    private final String publisherIdKey = "publisherId";
    private final String backoffTimeKey = "backoffTime";
    private final String backoffIndexKey = "backoffIndex";
    private final String backoffTableKey = "backoffTable";
    private final String enablePreloadImagesKey = "enablePreloadImages";
    /**
     * Whether to preload ad images; it defaults to true and is overwritten from adUISettings on
     * each rebuild while ads are enabled.
     */
    boolean preloadImages = true;
    final LazyList<ClientAd> unpositionedAds;
    private final ConditionalTask orderMonitor;
    AdRequestListener retryHandler;
    /**
     * Selects the waterfall key, the server waterfall class, and which providers are refused on
     * CHAT_LIST.
     */
    AdLocation placement;

    public AdRequestMediator(Context context, WebViewPool host, AdImageLoader listener, long startTime, AdLocation placement) {
        this.adRequesters = new ArrayList<>();
        this.unpositionedAds = new UnpositionedAdLoader(this);
        this.orderMonitor = new AdOrderMonitor(this);
        this.retryHandler = new RequestRetryHandler(this);
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);
        hostRef = new WeakReference<>(host);
        restoring = false;
        this.startTime = startTime;
        waterfallKey = placement==AdLocation.CHAT_LIST?clientWaterfallChatListKey:clientWaterfallKey;
        this.placement = placement;
        logTag = String.format("%s[%s]: ", AdRequestMediator.class.getName(), placement.toString());
    }

    /**
     * True when at least one requester is a client display provider; a list holding only server
     * waterfalls, or an empty list, gives false.
     */
    public final boolean hasDisplayAds() {
        boolean result = false;
        for (AdRequester requester : adRequesters) {
            if (requester.providerType == AdProviderType.ADMOBNATIVE
                    || requester.providerType == AdProviderType.ADMOBBANNERSIZE
                    || requester.providerType == AdProviderType.FACEBOOKNATIVE) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * findRequester
     * @param requesters list of requesters.
     * @param type type of provider
     * @param publisherId pubishedId used to search by
     * @param settings adProviderSettings used in case of type  ADMOBBANNERSIZE to match the size
     * @return a AdRequester found by type and provider or null, if not found
     */
    final AdRequester findRequester(ArrayList<AdRequester> requesters, AdProviderType type, String publisherId, JSONObject settings) {
        // The match rules differ by type. Banners match by publisherId and parsed size and never
        // match on CHAT_LIST. Native types match by publisherId and never match with an empty one.
        // Server waterfalls match by type alone, and the first is returned. Any other type returns
        // null.
        switch (type) {
            case ADMOBBANNERSIZE:
                if (placement==AdLocation.CHAT_LIST) {
                    Logger.d("%sThe adProvider %s is not supported for ad type %s",
                            logTag, type.toString(), placement.toString());
                    break;
                }
                // Settings without a size parse to MEDIUM_RECTANGLE, so such an entry matches a
                // banner of that size with the same publisherId; null settings give UNSPECIFIED.
                AdSize adSize = parseAdSize(settings);
                for (AdRequester requester : requesters) {
                    if (requester.providerType == AdProviderType.ADMOBBANNERSIZE &&
                            requester instanceof AdMobBannerRequester &&
                            ((AdMobBannerRequester) requester).settings.optString(publisherIdKey, "").equals(publisherId) &&
                            ((AdMobBannerRequester) requester).adSize == adSize) {
                        return requester;
                    }
                }
                break;
            case ADMOBNATIVE:
            case FACEBOOKNATIVE:
                if (StringUtils.isEmpty(publisherId)) {
                    Logger.d("%sThe publisherId is empty, skipping %s", logTag, type);
                    break;
                }
                for (AdRequester requester : requesters) {
                    if (requester.providerType == type &&
                            requester instanceof ClientWaterfall &&
                            ((ClientWaterfall) requester).settings.optString(publisherIdKey, "").equals(publisherId)) {
                        return requester;
                    }
                }
                break;
            case SERVERWATERFALL:
                for (AdRequester requester : requesters) {
                    if (requester.providerType == type) {
                        return requester;
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Parses the size field into an AdSize
     * @param settings Ad provider settings
     * @return parsed AdSize or AdSize.UNSPECIFIED
     */
    AdSize parseAdSize(JSONObject settings) {
        AdSize adSize;
        if (settings==null) {
            Logger.e("%sad provider settings should not be null", logTag);
            adSize = AdSize.UNSPECIFIED;
        } else {
            String size = settings.optString("size", "");
            // A blank or whitespace-only size falls back to MEDIUM_RECTANGLE; only null settings
            // yield UNSPECIFIED here directly, and other values depend on AdSize.fromLabel.
            if (!(size!=null && !size.trim().isEmpty())) {
                adSize = AdSize.MEDIUM_RECTANGLE;
                Logger.d("%ssize parameter is missing for %s. Using default: %s",
                        logTag, settings.toString(), AdSize.MEDIUM_RECTANGLE.toString());
            } else {
                adSize = AdSize.fromLabel(size);
            }
        }
        return adSize;
    }

    /**
     * Saves only ADMOBBANNERSIZE (not on CHAT_LIST), ADMOBNATIVE and FACEBOOKNATIVE requesters,
     * each as its settings plus backoffTime and backoffIndex, which are the keys AdOrderMonitor
     * reads when restoring. Nothing is written when no entry is made, and an entry that fails is
     * logged and skipped.
     */
    public final void saveState(Bundle props) {
        JSONArray state = new JSONArray();
        for (AdRequester requester : adRequesters) {
            try {
                JSONObject config;
                switch (requester.providerType) {
                    // No break here: on other placements banners fall into the native cases.
                    case ADMOBBANNERSIZE:
                        if (placement==AdLocation.CHAT_LIST) {
                            continue;
                        }
                    case ADMOBNATIVE:
                    case FACEBOOKNATIVE:
                        config = JsonUtils.copy(requester.settings);
                        break;
                    default:
                        continue;
                }
                config.put(backoffTimeKey, ((ClientWaterfall)requester).loader.backoffTime);
                config.put(backoffIndexKey, ((ClientWaterfall)requester).loader.backoffIndex);
                state.put(config);
            } catch (JSONException e) {
                Logger.e("%sFailed to save backoff indexes and times for type %s; reason: %s",
                        logTag, requester.providerType, e.getMessage());
            }
        }
        if (state.length()>0) {
            props.putString(waterfallKey, state.toString());
            Logger.d("%sSaved AdRequestMediator state  %s", logTag, state.toString());
        }
    }

    /**
     * calls AdRequester.getAd of the first AdRequester with a new opportunityId
     *
     * @param batchSize   number of items to request
     * @param prefetch whether the request is a prefetch
     */
    public final void requestAd(int batchSize, boolean prefetch) {
        // Each call makes a new UUID and always starts at index 0; later indices are reached only
        // through the retry handler after failures.
        if (contextRef.get()==null) {
            Logger.d("%sIgnore requestAd; user left context", logTag);
        } else if (adRequesters.size()==0) {
            Logger.d("%sIgnore requestAd; adRequesterList size is 0", logTag);
        } else {
            opportunityId = UUID.randomUUID().toString();
            int orderingIndex = 0;
            Logger.d("%srequestAd with orderingIndex: 0, opportunityId=%s, batchSize=%d, prefetch=%b",
                    logTag, opportunityId, batchSize, prefetch);
            adRequesters.get(orderingIndex).getAd(opportunityId, orderingIndex, batchSize, prefetch);
        }
    }

    /** True while any requester still waits for the answer to a request it sent. */
    public final boolean hasPendingRequest() {
        for (AdRequester requester : adRequesters) {
            if (!requester.pending.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public final void cancelRequesters() {
        for (AdRequester requester : adRequesters) {
            requester.cancel();
        }
    }

    /**
     * start is called only when the monitor's running flag is false.
     */
    public final void resume() {
        if (!orderMonitor.running) {
            orderMonitor.start();
        }
        started = true;
    }

    /**
     * Stops the monitor and each requester but keeps the list for the next resume.
     */
    public final void pause(){
        orderMonitor.stop();
        for (AdRequester requester:adRequesters) {
            requester.stop();
        }
        started = false;
    }

    /**
     * Returns a random UUID string in the same form that requestAd assigns to opportunityId.
     */
    public static String generateOpportunityId() {
        return UUID.randomUUID().toString();
    }
}
