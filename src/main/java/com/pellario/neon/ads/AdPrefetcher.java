package com.pellario.neon.ads;

import android.content.Context;

import com.pellario.neon.Logger;
import com.pellario.neon.bali_2;
import com.pellario.neon.observable.Task;
import com.pellario.neon.observable.TaskException;
import com.pellario.neon.observable.TaskResult;
import com.pellario.neon.util.GlobalSetting;
import com.pellario.neon.util.TriState;

import java.util.List;
import java.util.UUID;

/**
 * Task that can clear cached ads and then prefetch one post ad, when both settings allow it and no
 * next ad is available.
 */
final class AdPrefetcher implements Task {
    final boolean refresh;
    final Context context;
    final String placement;

    AdPrefetcher(boolean refresh, Context context) {
        this.refresh = refresh;
        // placement is always null here, so fetchAds is called without a placement.
        this.placement = null;
        this.context = context;
    }

    @Override
    public boolean run() throws TaskException {
        boolean result = true;
        if (refresh) {
            // Clear the cached ads and their files.
            bali_2.getModels().adsModel.clearAds(true);
        }
        GlobalSetting enablePostAdPrefetch =
                ((AdRepository) bali_2.getContactsModel()).getGlobal("enablePostAdPrefetch");
        GlobalSetting adsEnabled =
                ((AdRepository) bali_2.getContactsModel()).getGlobal("adsEnabled");
        TaskResult<AdData> taskResult =
                bali_2.getContactsModel().getPostAds();
        // MAYBE means a setting is not loaded yet. All three inputs must be resolved before
        // anything is submitted.
        if (enablePostAdPrefetch.state != TriState.MAYBE
                && !taskResult.isPending()
                && adsEnabled.state != TriState.MAYBE) {
            ((AdRepository) bali_2.getModels().adsModel)
                    .submit(new ClearExpiredAdsEvent());
            // If global ads not allowed, don't call service.
            boolean enableAds = adsEnabled.json.optBoolean("value", false);
            // A missing "value" reads as false, so prefetching is off unless both flags are true.
            boolean manualPrefetch = enablePostAdPrefetch.json.optBoolean("value", false);
            if (enableAds && manualPrefetch) {
                // Fetches only when findNextAd finds nothing among the current post ads.
                if (AdStore.findNextAd((List) taskResult.get()) == null) {
                    // prefetch next ad.
                    AdStore.fetchAds(true, 0, placement, UUID.randomUUID().toString(), 1, context, null);
                    Logger.info("Trying to prefetch an ad");
                }
            }
        } else {
            // Settings or post ads are not loaded yet.
            result = false;
        }
        // Disabled settings still return true; false comes only from the not-loaded branch.
        return result;
    }
}
