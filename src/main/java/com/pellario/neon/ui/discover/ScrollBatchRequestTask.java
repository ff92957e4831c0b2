/*
 * Decides during scrolling whether to call resetAdMediator, which the code logs as sending a batch
 * ad request. It needs adsEnabled, scrollEnabled and four scroll tuning globals to be resolved and
 * the post ad cache to be non-empty. With ads and scrolling both on and a non-empty all-feeds
 * list, it compares the filtered cached ads with the unrendered threshold. If too few remain, it
 * scans feed items from just before the last visible row and resets the mediator once enough
 * consecutive non-ad items are found. attempt returns true on every path.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.bali.ui.feed.StoreItem;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

import java.util.List;

final class ScrollBatchRequestTask extends ConditionalTask {

    final UpdatesFragment feedsFragment;

    ScrollBatchRequestTask(final UpdatesFragment feedsFragment) {
        this.feedsFragment = feedsFragment;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        AdRepository adRepository = (AdRepository) BbmApplication.getContactsModel();
        final ConfigEntry adsEnabled = adRepository.getGlobal("adsEnabled");
        final ConfigEntry scrollEnabled = adRepository.getGlobal("scrollEnabled");
        final ConfigEntry scrollBatchSize = adRepository.getGlobal("scrollBatchSize");
        final ConfigEntry scrollFrequency = adRepository.getGlobal("scrollFrequency");
        final ConfigEntry scrollRenderedAdsTh = adRepository.getGlobal("scrollUnrenderedFetchThreshold");
        final ConfigEntry scrollOpenSpaceTh = adRepository.getGlobal("scrollOpenSpaceFetchThreshold");

        TaskResult adsCache = BbmApplication.getContactsModel().getPostAds();

        // Any unresolved global or an empty cache skips the check entirely.
        if (adsEnabled.state != TriState.YES || adsCache.isEmpty() || scrollEnabled.state != TriState.YES
                || scrollBatchSize.state != TriState.YES || scrollFrequency.state != TriState.YES
                || scrollRenderedAdsTh.state != TriState.YES || scrollOpenSpaceTh.state != TriState.YES) {
            return true;
        }

        final boolean bAdsEnabled = adsEnabled.json.optBoolean("value", false);
        final boolean bScrollEnabled = scrollEnabled.json.optBoolean("value", false);
        final int frequency = scrollFrequency.json.optInt("value", 0);
        final int openSpaceFetchTh = scrollOpenSpaceTh.json.optInt("value", 0);
        final int unrenderedAdsFetchTh = scrollRenderedAdsTh.json.optInt("value", 0);
        final List<StoreItem> items = feedsFragment.allFeedsSource.getList();
        final int itemSize = items.size();

        if (bAdsEnabled && bScrollEnabled && itemSize > 0) {
            // AdStore.filterAds narrows the cache using the fragment's webViewPool. Only a count
            // above unrenderedAdsFetchTh skips the request, so a count equal to the threshold
            // still goes on to the scan.
            List<AdData> cachedAds = AdStore.filterAds((List) adsCache.getValue(), feedsFragment.webViewPool);
            Logger.debug("Scrolling mBatchRequestMonitor ready to insert ad size is " + cachedAds.size());
            if (cachedAds.size() > unrenderedAdsFetchTh) {
                Logger.debug("Have enough ads in cache. Don't send batch request");
                return true;
            }
            // The window starts frequency rows before the row after the last visible one. For
            // example, last visible 10 and frequency 4 give start 7, and with openSpaceFetchTh 6
            // the end is 17, inclusive and also capped by itemSize.
            int start = feedsFragment.feedsList.getLastVisiblePosition() + 1 - frequency;
            boolean shouldFetch = (start < 0);
            if (start < 0) start = 0;
            int end = start + openSpaceFetchTh + frequency;
            int expected;
            // A negative start means the list is near its top: start is clamped to 0 and expected
            // becomes last visible + frequency + 1. For example, last visible 1 and frequency 4
            // give start -2, clamped to 0, and expected 6. Otherwise expected is twice the
            // frequency.
            if (shouldFetch) {
                expected = feedsFragment.feedsList.getLastVisiblePosition() + frequency + 1;
            } else {
                expected = frequency * 2;
            }
            int numberOfValidSpace = 0;
            Logger.debug("Scrolling BatchRequestMonitor checking from " + start);
            for (int i = start; i < itemSize && i <= end; i++) {
                Logger.trace();
                final StoreItem item = items.get(i);
                // An ad resets the run of non-ad items. In the near-top case, the first ad seen
                // also switches expected back to frequency * 2 for the rest of the scan.
                if (UpdatesFragment.isAdItem(item)) {
                    Logger.trace();
                    numberOfValidSpace = 0;
                    if (shouldFetch) {
                        expected = frequency * 2;
                        shouldFetch = false;
                    }
                } else {
                    numberOfValidSpace++;
                    new StringBuilder("Scrolling BatchRequestMonitor found a valid item at ").append(i)
                            .append(" numberOfValidSpace is ").append(numberOfValidSpace);
                    Logger.trace();
                    // The mediator is reset only when a run of consecutive non-ad items reaches
                    // exactly expected inside the window. If the window or the list ends first,
                    // nothing is sent.
                    if (numberOfValidSpace == expected) {
                        feedsFragment.resetAdMediator();
                        Logger.info("Scrolling BatchRequestMonitor batch request sent");
                        return true;
                    }
                }
            }
        }

        return true;
    }
}
