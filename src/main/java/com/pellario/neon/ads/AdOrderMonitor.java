/*
 * Rebuilds the mediator's ordered list of ad requesters from the global adsEnabled and
 * adUISettings entries each time the task runs. The waterfall text stored under the mediator's
 * waterfallKey is parsed as a JSON array, and each accepted entry becomes a requester whose order
 * index equals its position. Where findRequester finds a matching old requester, that requester is
 * reused through updateConfig. Old requesters with no match in the new list are cancelled before
 * the list is swapped in, and while restoring is set, saved backoff values from
 * mediator.savedState are applied to client requesters. An empty waterfall setting falls back to a
 * lone server waterfall.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * task that sets or renews the order of requesting adRequesters
 * based on global parameters.
 */
final class AdOrderMonitor extends ConditionalTask {
    /**
     * Every field this task reads or writes lives on this mediator, which RequestRetryHandler and
     * UnpositionedAdLoader also hold.
     */
    final AdRequestMediator mediator;

    AdOrderMonitor(AdRequestMediator mediator) {
        this.mediator = mediator;
    }

    /**
     * Returns true when the context is gone or ads are disabled, and in those cases the list is
     * untouched; returns false while either global is still MAYBE and after every path that sets
     * or keeps a list.
     */
    @Override
    protected final boolean attempt() throws TaskException {
        Logger.d("%sRun setAdRequestOrder monitor", mediator.logTag);
        boolean isLongRun = true;

        // A cleared weak reference means the owning context is gone, so nothing is rebuilt.
        if (mediator.contextRef.get()==null) {
            Logger.d("%sUser left context", mediator.logTag);
        } else {
            // Verify that ads are enabled
            ConfigEntry adsEnabled = BbmApplication.getContactsModel().getGlobal("adsEnabled");
            ConfigEntry adUiSettings = BbmApplication.getContactsModel().getGlobal("adUISettings");
            // MAYBE means the global value is not known yet; no requester is touched until both
            // entries are settled.
            if (adsEnabled.state==TriState.MAYBE || adUiSettings.state==TriState.MAYBE) {
                Logger.d("%sWaiting for global parameters", mediator.logTag);
                isLongRun = false;
            } else if (!adsEnabled.json.optBoolean("value", false)) {
                Logger.d("%sAds are not enabled", mediator.logTag);
            } else {
                // Each key has its own default: preloading on, a timeout of 0, and an empty
                // waterfall string when the key is absent, which selects the fallback branch
                // below.
                mediator.preloadImages = adUiSettings.getValueObject().optBoolean("enablePreloadImages", true);
                Logger.d("%senablePreloadImage value: %b", mediator.logTag, mediator.preloadImages);
                mediator.requestTimeoutSec = adUiSettings.getValueObject().optInt("requestTimeoutInSec", 0);
                // waterfallKey is clientWaterfallChatList for CHAT_LIST and clientWaterfall
                // otherwise, so each placement reads its own table.
                final String clientWaterfall = adUiSettings.getValueObject().optString(mediator.waterfallKey, "");
                Logger.d("%sclientWaterfall value: %s", mediator.logTag, clientWaterfall);
                // Built in waterfall order; each requester's order index is its position here,
                // which RequestRetryHandler uses to pass a failed request to the next entry.
                ArrayList<AdRequester> requesters = new ArrayList<>();
                if (clientWaterfall.isEmpty()) {
                    Logger.e("%sMissing clientWaterfall settings. Using by default serverWaterfall", mediator.logTag);
                    // Matches the first existing server waterfall by type alone, so a running one
                    // is kept; otherwise a new one with empty settings is made at index 0, a
                    // ServerWaterfallAdLoader for POST and a ServerWaterfall for other placements.
                    AdRequester serverWaterfallLoader = mediator.findRequester(mediator.adRequesters, AdProviderType.SERVERWATERFALL, "", null);
                    if (serverWaterfallLoader==null) {
                        final JSONObject settings = new JSONObject();
                        if (mediator.placement==AdLocation.POST) {
                            serverWaterfallLoader = new ServerWaterfallAdLoader(mediator, 0, settings, mediator.retryHandler);
                        } else {
                            serverWaterfallLoader = new ServerWaterfall(mediator, 0, settings, mediator.retryHandler);
                        }
                    }
                    serverWaterfallLoader.prepare();
                    requesters.add(serverWaterfallLoader);

                    // The new list holds only the server waterfall, so every old client provider
                    // finds no match and is cancelled, while a reused server waterfall matches
                    // itself by type.
                    for (AdRequester existing : mediator.adRequesters) {
                        final String publisherId = existing.settings!=null? existing.settings.optString("publisherId", ""):"";
                        AdRequester requester = mediator.findRequester(requesters, existing.providerType, publisherId, existing.settings);
                        if (requester==null) {
                            existing.cancel();
                        }
                    }

                    // restoring and savedState are cleared so that a later run does not apply the
                    // saved backoff again unless they are set anew.
                    mediator.adRequesters = requesters;

                    Logger.d("%sParsed %s size is %d", mediator.logTag, mediator.waterfallKey, mediator.adRequesters.size());
                    mediator.restoring = false;
                    mediator.savedState = null;
                    isLongRun = false;
                } else {
                    try {
                        // Throws JSONException when the text is not a JSON array; the catch below
                        // handles that case.
                        JSONArray adArray = new JSONArray(clientWaterfall);
                        // An explicit empty array clears the list: with nothing in requesters,
                        // findRequester never matches, so every old requester is cancelled and the
                        // mediator ends with no requester, which makes requestAd ignore calls.
                        if (adArray.length()==0) {
                            Logger.d("%s%s table is empty;", mediator.logTag, mediator.waterfallKey);
                            for (AdRequester existing : mediator.adRequesters) {
                                final String publisherId = existing.settings!=null? existing.settings.optString("publisherId", ""):"";
                                AdRequester requester = mediator.findRequester(requesters, existing.providerType, publisherId, existing.settings);
                                if (requester==null) {
                                    existing.cancel();
                                }
                            }

                            mediator.adRequesters = requesters;
                            Logger.d("%sParsed %s size is %d", mediator.logTag, mediator.waterfallKey, mediator.adRequesters.size());
                            mediator.restoring = false;
                            mediator.savedState = null;
                            return false;
                        }
                        for (int i=0; i<adArray.length(); i++) {
                            // Entries that are not JSON objects are logged and skipped without
                            // taking an index.
                            final JSONObject item = adArray.optJSONObject(i);
                            if (item==null) {
                                Logger.e("%sError parsing %s at index: %d", mediator.logTag, mediator.waterfallKey, i);
                                continue;
                            }
                            Logger.d("Add to order list " + item);
                            // A missing type reads as UNSPECIFIED and lands in the default case.
                            final AdProviderType adProviderType = AdProviderType.fromString(item.optString("type",
                                    AdProviderType.UNSPECIFIED.toString()));
                            AdRequester requester;
                            // The native cases have no break when they are allowed, so they
                            // continue into the banner case, whose own check applies only to
                            // ADMOBBANNERSIZE; all three client types therefore share the
                            // publisherId, duplicate and reuse logic.
                            switch (adProviderType) {
                                case ADMOBNATIVE:
                                case FACEBOOKNATIVE:
                                    // On CHAT_LIST both native types are dropped here; this break
                                    // leaves the type switch, so the entry gets no index.
                                    if (mediator.placement==AdLocation.CHAT_LIST) {
                                        Logger.d("%sThe adProvider %s is not supported for ad type %s." +
                                                        " Skipping %s", mediator.logTag, adProviderType.toString(), mediator.placement.toString(), item.toString());
                                        break;
                                    }
                                case ADMOBBANNERSIZE:
                                    if (mediator.placement==AdLocation.CHAT_LIST && adProviderType==AdProviderType.ADMOBBANNERSIZE) {
                                        Logger.d("%sThe adProvider %s is not supported for ad type %s." +
                                                " Skipping %s", mediator.logTag, adProviderType.toString(), mediator.placement.toString(), item.toString());
                                        break;
                                    }
                                    final String itemPublisherId = item.optString("publisherId", "");
                                    // A client entry without a publisherId is skipped.
                                    if (itemPublisherId.isEmpty()) {
                                        Logger.e("%sThe publisherId is empty, skipping %s", mediator.logTag, item.toString());
                                    } else {
                                        // Duplicate check within the new list. A requester found
                                        // here got an orderIndex equal to the list size just
                                        // before it was added, so its index is below the current
                                        // size and the later entry is dropped. For example, two
                                        // FACEBOOKNATIVE entries with the same publisherId keep
                                        // only the first, and for banners the publisherId and
                                        // parsed size must both match.
                                        requester = mediator.findRequester(requesters, adProviderType, itemPublisherId, item);
                                        if (requester != null && requester.orderIndex < requesters.size()) {
                                            Logger.d("%s A AdRequester with " +
                                                    " publisherId=%s and adProviderType=%s already inserted; skipping %s",
                                                    mediator.logTag, itemPublisherId, adProviderType, item);
                                        } else {
                                            // A matching old requester keeps its object and moves
                                            // to the new index with the new item. Because it is
                                            // then found in the new list, the cancel pass below
                                            // leaves it running.
                                            requester = mediator.findRequester(mediator.adRequesters, adProviderType, itemPublisherId, item);
                                            if (requester!=null) {
                                                requester.updateConfig(requesters.size(), item);
                                                Logger.d("%sUpdated in AdRequester list: %s", mediator.logTag, item);
                                            } else {
                                                switch (adProviderType) {
                                                    case ADMOBNATIVE:
                                                        requester = new AdMobNativeRequester(mediator, requesters.size(), item, mediator.retryHandler);
                                                        Logger.d("%sAdded to AdRequester list: %s", mediator.logTag, item);
                                                        break;
                                                    case ADMOBBANNERSIZE:
                                                        if (mediator.placement==AdLocation.CHAT_LIST) {
                                                            Logger.d("%sThe  adProvider %s is not supported for ad type %s." +
                                                                            " Skipping %s", mediator.logTag, adProviderType.toString(), mediator.placement.toString(), item.toString());
                                                            break;
                                                        }
                                                        // A size that parses to UNSPECIFIED leaves requester
                                                        // null, so the entry is skipped.
                                                        if (mediator.parseAdSize(item)==AdSize.UNSPECIFIED) {
                                                            Logger.e("%s The provider with publisherId=%s and adProviderType=%s " +
                                                                    "has unsupported type; skipping %s", mediator.logTag, itemPublisherId, adProviderType, item);
                                                            break;
                                                        }
                                                        requester = new AdMobBannerRequester(mediator, requesters.size(), item, mediator.retryHandler);
                                                        Logger.d("%sAdded to AdRequester list: %s", mediator.logTag, item);
                                                        break;
                                                    case FACEBOOKNATIVE:
                                                        requester = new FacebookNativeAdLoader(mediator, requesters.size(), item, mediator.retryHandler);
                                                        Logger.d("%sAdded to AdRequester list: %s", mediator.logTag, item);
                                                        break;
                                                    default:
                                                        Logger.e("%sUnexpected adProviderType:%s", mediator.logTag, adProviderType);
                                                        break;
                                                }
                                            }
                                            // Skipped providers are not added
                                            if (requester==null) {
                                                // This break leaves the outer type switch, not the
                                                // inner one, so the loop moves on to the next entry.
                                                break;
                                            }
                                            // Restore the backoff properties of AdRequester
                                            if (mediator.restoring && mediator.restoring && mediator.savedState!=null && mediator.savedState.length()>0) {
                                                JSONObject saved;
                                                // Scans saved entries in order; setting j to the
                                                // array length ends the scan after the first entry
                                                // that settles this requester.
                                                for (int j=0; j<mediator.savedState.length(); j++) {
                                                    try {
                                                        // A saved entry that is not a JSON object is logged
                                                        // and skipped.
                                                        saved = mediator.savedState.getJSONObject(j);
                                                    } catch (JSONException exc) {
                                                        Logger.d("%sFailed to restore AdRequester parameters for adProviderType %s and order index %d",
                                                                mediator.logTag, requester.providerType, requester.orderIndex);
                                                        continue;
                                                    }
                                                    final AdProviderType adType = AdProviderType.fromString(saved.optString("type", AdProviderType.UNSPECIFIED.toString()));
                                                    // Only saved entries whose type equals the
                                                    // requester's type are considered.
                                                    if (adType.equals(requester.providerType)) {
                                                        // The cases fall through again: banner and native
                                                        // types on CHAT_LIST stop the scan, and the others
                                                        // reach the FACEBOOKNATIVE case. A matching saved
                                                        // type of any other kind stops the scan at once
                                                        // without restoring anything.
                                                        switch (adType) {
                                                            case ADMOBBANNERSIZE:
                                                                if (mediator.placement==AdLocation.CHAT_LIST) {
                                                                    Logger.d("%sThe adProvider %s is not supported for ad type %s." +
                                                                                    " Skipping restoring.", mediator.logTag, adType.toString(), mediator.placement.toString());
                                                                    j=mediator.savedState.length();
                                                                    break;
                                                                }
                                                            case ADMOBNATIVE:
                                                                if (mediator.placement==AdLocation.CHAT_LIST) {
                                                                    Logger.d("%sThe adProvider %s is not supported for ad type %s." +
                                                                                    " Skipping restoring.", mediator.logTag, adType.toString(), mediator.placement.toString());
                                                                    j=mediator.savedState.length();
                                                                    break;
                                                                }
                                                            case FACEBOOKNATIVE:
                                                                final String publisherId = saved.optString("publisherId", "");
                                                                // The saved publisherId must be non-empty and equal
                                                                // to the requester's. A mismatch leaves j unchanged,
                                                                // so later saved entries are still tried.
                                                                if (!publisherId.isEmpty() && publisherId.equals(requester.settings.optString("publisherId", ""))) {
                                                                    final BackoffState state = ((ClientWaterfall)requester).loader;
                                                                    // Index and time are copied only when the loader's
                                                                    // backoffTable equals the backoffTable string in the
                                                                    // requester's current settings, and missing saved
                                                                    // values become 0. The scan ends on a publisherId
                                                                    // match even when this table check fails.
                                                                    if (state.backoffTable.equals(requester.settings.optString("backoffTable", ""))) {
                                                                        state.backoffIndex = saved.optInt("backoffIndex", 0);
                                                                        state.backoffTime = saved.optLong("backoffTime", 0);
                                                                        Logger.d( "%sRestored backoffIndex=%d and backoffTime=%d for publisherId=%s and adProviderType=%s",
                                                                                mediator.logTag, state.backoffIndex, state.backoffTime, publisherId, adType);
                                                                    }
                                                                    j=mediator.savedState.length();
                                                                }
                                                                break;
                                                            default:
                                                                j=mediator.savedState.length();
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                            // The requester was given requesters.size() as its
                                            // index before this add, so its order index and its
                                            // position agree.
                                            requesters.add(requester);
                                        }
                                    }
                                    break;
                                case SERVERWATERFALL:
                                    // The first old server waterfall is reused and given its new
                                    // index and item through update. Otherwise a new one is created
                                    // at the current end of the list. prepare() runs in both cases.
                                    requester = mediator.findRequester(mediator.adRequesters, adProviderType, "", item);
                                    // For POST a ServerWaterfallAdLoader is made; for other
                                    // placements a ServerWaterfall is made.
                                    if (requester==null) {
                                        if (mediator.placement==AdLocation.POST) {
                                            requester = new ServerWaterfallAdLoader(mediator, requesters.size(), item, mediator.retryHandler);
                                        } else {
                                            requester = new ServerWaterfall(mediator, requesters.size(), item, mediator.retryHandler);
                                        }
                                        Logger.d("%sAdded to AdRequester list: %s", mediator.logTag, item);
                                    } else {
                                        requester.updateConfig(requesters.size(), item);
                                        Logger.d( "%sUpdated in AdRequester list: %s", mediator.logTag, item);
                                    }
                                    requester.prepare();
                                    // Server waterfall entries are not checked for duplicates,
                                    // unlike client types.
                                    requesters.add(requester);
                                    break;
                                default:
                                    // Unknown or missing types are dropped without taking an
                                    // index.
                                    Logger.d("%sThe adProviderType is unknown skipping %s", mediator.logTag, item.toString());
                                    break;
                            }
                        }
                        // cancel redundant AdRequesters
                        for (AdRequester existing : mediator.adRequesters) {
                            // Each old requester is looked up in the new list using its own
                            // settings, with an empty publisherId when settings are null. Any old
                            // requester that was neither reused nor matched is cancelled, for
                            // example one whose entry was removed or whose banner size changed.
                            final String publisherId = existing.settings!=null? existing.settings.optString("publisherId", ""):"";
                            AdRequester requester = mediator.findRequester(requesters, existing.providerType, publisherId, existing.settings);
                            if (requester==null) {
                                existing.cancel();
                            }
                        }
                        // The old list is replaced as a whole; requesters that were not cancelled
                        // live on only through the new list.
                        mediator.adRequesters = requesters;
                        Logger.d("%sParsed %s size is %d", mediator.logTag, mediator.waterfallKey, mediator.adRequesters.size());
                        mediator.restoring = false;
                        mediator.savedState = null;
                        isLongRun = false;
                    } catch (JSONException e) {
                        // Reached when the waterfall text cannot be parsed; restoring and
                        // savedState stay set on this path.
                        Logger.e("%sError parsing: %s", mediator.logTag, e.getMessage());
                        // When the current list is empty, a new default server waterfall is always
                        // created, because findRequester on an empty list returns null; otherwise
                        // the previous list is kept unchanged.
                        if (mediator.adRequesters.isEmpty()) {
                            Logger.d("%sUse default serverWaterfall adRequester", mediator.logTag);
                            AdRequester serverWaterfall = mediator.findRequester(mediator.adRequesters, AdProviderType.SERVERWATERFALL, "", null);
                            if (serverWaterfall==null) {
                                final JSONObject settings = new JSONObject();
                                if (mediator.placement==AdLocation.POST) {
                                    serverWaterfall = new ServerWaterfallAdLoader(mediator, 0, settings, mediator.retryHandler);
                                } else {
                                    serverWaterfall = new ServerWaterfall(mediator, 0, settings, mediator.retryHandler);
                                }
                            }
                            serverWaterfall.prepare();
                            mediator.adRequesters.add(serverWaterfall);
                        } else {
                            Logger.d("%sUse previous adRequester list", mediator.logTag);
                        }
                        isLongRun = false;
                    }
                }
            }
        }

        return isLongRun;
    }
}
