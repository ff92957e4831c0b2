/*
 * Background task that keeps one post ad prefetched. When built with refresh set, it first clears
 * the cached ads and their files. It then needs the "enablePostAdPrefetch" and "adsEnabled"
 * settings and the post ad query to be loaded; otherwise it returns false without fetching. Once
 * they are loaded, it submits a ClearExpiredAdsEvent. It fetches a single ad only when both
 * settings are on and AdStore finds no next prefetched ad.
 */
package com.pellario.neon.ads;

import android.content.Context;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

import java.util.List;
import java.util.UUID;

final class AdPrefetcher implements Task {
    final boolean refresh;
    final Context context;
    final String placement;

    AdPrefetcher(boolean refresh, Context context) {
        this.refresh = refresh;
        // Placement is always null for tasks built here, so fetchAds is called without a
        // placement.
        this.placement = null;
        this.context = context;
    }

    @Override
    public boolean execute() throws TaskException {
        // True means the settings and the post ads were loaded and the check ran, whether or not
        // an ad was fetched.
        boolean result = true;
        if (refresh) {
            // Clear the cached ads and their files.
            BbmApplication.getModels().adsModel.clearAds(true);
        }
        ConfigEntry enablePostAdPrefetch =
                ((AdRepository) BbmApplication.getContactsModel()).getGlobal("enablePostAdPrefetch");
        ConfigEntry adsEnabled =
                ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adsEnabled");
        TaskResult<AdData> taskResult =
                BbmApplication.getContactsModel().getPostAds();
        // MAYBE marks a setting that has not loaded yet; a pending post ad query likewise means
        // its list cannot be inspected.
        if (enablePostAdPrefetch.state != TriState.MAYBE
                && !taskResult.isPending()
                && adsEnabled.state != TriState.MAYBE) {
            ((AdRepository) BbmApplication.getModels().adsModel)
                    .submit(new ClearExpiredAdsEvent());
            // If global ads not allowed, don't call service.
            boolean enableAds = adsEnabled.json.optBoolean("value", false);
            boolean manualPrefetch = enablePostAdPrefetch.json.optBoolean("value", false);
            if (enableAds && manualPrefetch) {
                if (AdStore.getNextPrefetchedAd((List) taskResult.get()) == null) {
                    // prefetch next ad.
                    AdStore.fetchAds(true, 0, placement, UUID.randomUUID().toString(), 1, context, null);
                    Logger.info("Trying to prefetch an ad");
                }
            }
        } else {
            // Settings or post ads are not loaded yet.
            result = false;
        }
        return result;
    }
}
