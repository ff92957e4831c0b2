/*
 * Decides what happens to the ad recorded in UpdatesFragment.lastFeedKey and whether to start the
 * scroll insertion monitor. It reads the adsEnabled, scrollEnabled and adUISettings globals and
 * the cached post ads, then looks up the cached ad whose adId matches lastFeedKey once ads and
 * scrolling are both on. A rendered ad clears the key and starts refreshTimerContacts. An
 * unexpired, unrendered ad is kept and no insertion runs. An expired or unmatched ad clears the
 * key. Every outcome except the kept ad starts scrollInsertMonitor.
 */
package com.pellario.neon.ui.discover;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

import java.util.List;

/**
 * Check if the last positioned ad should be removed and insert a new ad
 */
final class LastPositionedAdTask extends BackgroundTask2 {

    final UpdatesFragment feedsFragment;

    LastPositionedAdTask(final UpdatesFragment feedsFragment) {
        this.feedsFragment = feedsFragment;
    }

    @Override
    protected final void execute() throws TaskException {
        AdRepository adRepository = (AdRepository) BbmApplication.getContactsModel();
        final ConfigEntry adsEnabled = adRepository.getGlobal("adsEnabled");
        final ConfigEntry scrollEnabled = adRepository.getGlobal("scrollEnabled");
        final ConfigEntry adUISettings = adRepository.getGlobal("adUISettings");

        TaskResult adsCache = BbmApplication.getContactsModel().getPostAds();

        // Any of the three globals whose state is not TriState.YES, or an empty ad cache, ends the
        // task without changing the fragment.
        if (adsEnabled.state != TriState.YES || adsCache.isEmpty() || scrollEnabled.state != TriState.YES
                || adUISettings.state != TriState.YES) {
            return;
        }

        final boolean bAdsEnabled = adsEnabled.json.optBoolean("value", false);
        final boolean bScrollEnabled = scrollEnabled.json.optBoolean("value", false);
        if (bAdsEnabled && bScrollEnabled) {
            boolean needInsert = true;
            boolean found = false;
            for (AdData ad : (List<AdData>) adsCache.getValue()) {
                if (TextUtils.equals(feedsFragment.lastFeedKey, ad.adId)) {
                    found = true;
                    new StringBuilder("Scrolling LastPositionedAdMonitor is last positioned ad rendered ? ")
                            .append(ad.isRendered);
                    Logger.trace();
                    new StringBuilder("Scrolling LastPositionedAdMonitor is last positioned ad expired time larger than current time? ")
                            .append(ad.expiryTime > System.currentTimeMillis() / 1000L);
                    Logger.trace();
                    // A rendered ad takes this branch before expiry is checked, so a rendered ad
                    // is replaced even if it has not expired.
                    if (ad.isRendered) {
                        feedsFragment.lastFeedKey = null;
                        feedsFragment.refreshTimerContacts.start();
                    } else if (ad.expiryTime > System.currentTimeMillis() / 1000L) {
                        Logger.trace();
                        needInsert = false;
                    } else {
                        feedsFragment.lastFeedKey = null;
                    }
                    break;
                }
            }
            // If lastFeedKey is null or matches no cached adId, found stays false, the key is
            // cleared, and insertion still runs because needInsert stays true.
            if (!found) {
                Logger.debug("Scrolling LastPositionedAdMonitor last ad not found");
                feedsFragment.lastFeedKey = null;
            }
            if (needInsert) {
                Logger.info("Scrolling LastPositionedAdMonitor run a scroll insertion logic");
                feedsFragment.scrollInsertMonitor.start();
            }
        }
    }
}
