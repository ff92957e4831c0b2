/*
 * Makes sure an ad is on hand for the updates feed while scroll insertion is off. It does this by
 * finding a prefetched ad, asking UpdatesFragment.requestAdIfNeeded for one, or prefetching one
 * through AdStore. attempt waits for six global ad settings and the post-ad list to load, then
 * clears expired ads before deciding. The path it takes depends on adsEnabled, scrollEnabled and
 * enablePostAdPrefetch. The status returned by requestAdIfNeeded decides whether attempt reports
 * true.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.ads.ClearExpiredAdsEvent;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

import java.util.List;

final class ForceAdRequestMonitor extends ConditionalTask {
    /**
     * The fragment whose context and request helper the ad request and the prefetch use.
     */
    final UpdatesFragment owner;

    ForceAdRequestMonitor(UpdatesFragment updatesFragment) {
        this.owner = updatesFragment;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        RequestStatus status;
        boolean result = false;
        // All six entries and the post-ad result are read again on every attempt; none of them is
        // kept in a field.
        ConfigEntry adsEnabled = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adsEnabled");
        ConfigEntry prefetchEnabled = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("enablePostAdPrefetch");
        ConfigEntry postFrequency = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("postFrequency");
        ConfigEntry lastRequestedAd = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("lastRequestedAd");
        ConfigEntry scrollEnabled = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("scrollEnabled");
        ConfigEntry uiSettings = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adUISettings");
        TaskResult ads = BbmApplication.getContactsModel().getPostAds();
        // If any entry is still MAYBE or the ad list is pending, result stays false and all work
        // is skipped, including clearing expired ads.
        if (prefetchEnabled.state == TriState.MAYBE || (ads.isPending()) || postFrequency.state == TriState.MAYBE || lastRequestedAd.state == TriState.MAYBE || adsEnabled.state == TriState.MAYBE || scrollEnabled.state == TriState.MAYBE || uiSettings.state == TriState.MAYBE) {
        }
        else {
            ((AdRepository) BbmApplication.getModels().adsModel).submit(new ClearExpiredAdsEvent());
            // A request is forced here only when ads are on and scroll insertion is off. Any other
            // combination, including a missing value (which optBoolean reads as false), falls
            // through to the true at the end.
            if (adsEnabled.data.optBoolean("value", false) && !scrollEnabled.data.optBoolean("value", false)) {
                if (prefetchEnabled.data.optBoolean("value", false)) {
                    // With prefetch on, one ad that is already prefetched and not yet rendered is
                    // enough, and no request is made.
                    if (AdStore.getNextPrefetchedAd(((List) ads.get())) != null) {
                        result = true;
                        return result;
                    }
                    else {
                        Logger.logFor("Could not find an unrendered ad", UpdatesFragment.class, new Object[0]);
                        status = UpdatesFragment.requestAdIfNeeded(this.owner, postFrequency, lastRequestedAd);
                        Logger.logFor("Tried to force an ad request with result=" + status, UpdatesFragment.class, new Object[0]);
                        // REQUEST_NOT_SENT and TRY_AGAIN both prefetch an ad, but only
                        // REQUEST_NOT_SENT reports true. TRY_AGAIN and any other status report
                        // false.
                        switch (status) {
                            case REQUEST_SENT: {
                                result = true;
                                return result;
                            }
                            case REQUEST_NOT_SENT: {
                                AdStore.prefetchAd(this.owner.context);
                                Logger.logFor("Prefetched an ad since no unrendered ads", UpdatesFragment.class, new Object[0]);
                                result = true;
                                return result;
                            }
                            case TRY_AGAIN: {
                                AdStore.prefetchAd(this.owner.context);
                                Logger.logFor("Prefetched an ad since no unrendered ads", UpdatesFragment.class, new Object[0]);
                                return result;
                            }
                            default: {
                                return result;
                            }
                        }
                    }
                }
                else {
                    status = UpdatesFragment.requestAdIfNeeded(this.owner, postFrequency, lastRequestedAd);
                    Logger.logFor("Tried to force an ad with result=" + status, UpdatesFragment.class, new Object[0]);
                    // Without prefetch nothing is fetched here. REQUEST_SENT and REQUEST_NOT_SENT
                    // give true; TRY_AGAIN and any other status give false.
                    switch (status) {
                        case REQUEST_SENT:
                        case REQUEST_NOT_SENT: {
                            result = true;
                            return result;
                        }
                        case TRY_AGAIN: {
                            return result;
                        }
                        default: {
                            return result;
                        }
                    }
                }
            }

            // Reached when ads are off or scroll insertion is on: nothing is requested and true is
            // returned.
            result = true;
            return result;
        }

        return result;
    }
}
