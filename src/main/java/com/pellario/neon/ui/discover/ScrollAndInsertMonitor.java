/*
 * Inserts a sponsored post into the updates feed as the user scrolls, near the last visible item.
 * attempt waits for the ad settings, scrollFrequency and post ads to load, then picks an ad
 * through AdStore.pickAd. It scans a window of feed items for a run of non-ad items whose length
 * depends on scrollFrequency. When the run is found, it passes the ad and a timestamp to
 * UpdatesFragment and records the ad's id in owner.lastFeedKey. With no picked ad, it offers the
 * slot to a pending client ad request instead.
 */
package com.pellario.neon.ui.discover;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.ads.AdStore;
import com.pellario.neon.bali.ui.feed.AdItem;
import com.pellario.neon.bali.ui.feed.StoreItem;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

import java.util.List;

final class ScrollAndInsertMonitor extends ConditionalTask {
    final UpdatesFragment owner;

    ScrollAndInsertMonitor(UpdatesFragment updatesFragment) {
        this.owner = updatesFragment;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        ConfigEntry adsEnabledEntry = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adsEnabled");
        ConfigEntry scrollEnabledEntry = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("scrollEnabled");
        ConfigEntry scrollFrequencyEntry = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("scrollFrequency");
        ConfigEntry uiSettingsEntry = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adUISettings");
        TaskResult ads = BbmApplication.getContactsModel().getPostAds();
        List items = this.owner.allFeedsSource.getList();
        int size = items.size();
        boolean result;
        // A MAYBE entry, pending ads or an empty feed returns false. Once everything is loaded,
        // ads or scroll insertion being off returns true without a scan.
        if (adsEnabledEntry.state != TriState.MAYBE && scrollEnabledEntry.state != TriState.MAYBE
                && scrollFrequencyEntry.state != TriState.MAYBE && uiSettingsEntry.state != TriState.MAYBE
                && !ads.isPending() && size != 0) {
            boolean adsEnabled = adsEnabledEntry.data.optBoolean("value", false);
            boolean scrollEnabled = scrollEnabledEntry.data.optBoolean("value", false);
            if (adsEnabled && scrollEnabled) {
                // pickAd may return null. The scan still runs in that case, so the slot can be
                // offered to a pending client ad request.
                AdData ad = AdStore.pickAd((List) ads.get(), this.owner.webViewPool);
                if (ad == null) {
                    Logger.d("Scrolling ScrollAndInsertMonitor no ad to add");
                }
                boolean hasAd = ad != null;
                // If the picked ad's id equals owner.lastFeedKey, which both ad monitors set after
                // placing an ad, the scan is skipped and true is returned.
                if (!hasAd || !TextUtils.equals(this.owner.lastFeedKey, ad.adId)) {
                    int frequency = scrollFrequencyEntry.data.optInt("value", 0);
                    // The window starts frequency items before the first item below the visible
                    // ones and spans 2 * frequency + 20 items, widened by one for each skippable
                    // ad. Example: frequency 5 and last visible position 12 give start 8, last
                    // position 38 and a required run of 10.
                    int range = frequency * 2 + 20;
                    int position = this.owner.feedsList.getLastVisiblePosition() + 1 - frequency;
                    boolean startedAtTop = false;
                    // Near the top, the start clamps to 0 and the required run becomes lastVisible
                    // + frequency + 1. For example, frequency 5 and last visible position 2 give
                    // start 0 and a run of 8.
                    if (position < 0) {
                        position = 0;
                        startedAtTop = true;
                    }
                    int lastPosition = position + range;
                    int requiredSpace = startedAtTop
                            ? this.owner.feedsList.getLastVisiblePosition() + frequency + 1
                            : frequency * 2;
                    int validSpace = 0;
                    boolean skippedAd = false;
                    Logger.d("Scrolling ScrollAndInsertMonitor checking from " + position);
                    // Look for a run of non-ad items long enough to place the ad in
                    for (; position >= 0 && position < size && position <= lastPosition; position++) {
                        Logger.trace();
                        StoreItem item = (StoreItem) items.get(position);
                        if (UpdatesFragment.isAdItem(item)) {
                            // A skippable ad (not native, and either rejected by isSponsoredAd or
                            // the same ad) widens the window by one and keeps the run going. Any
                            // other ad resets the run and drops the requirement to 2 * frequency.
                            if (hasAd && !UpdatesFragment.isNativeAd(item) && (!UpdatesFragment.isSponsoredAd(item)
                                    || TextUtils.equals(((AdItem) item).ad.adId, ad.adId))) {
                                Logger.trace();
                                lastPosition++;
                                skippedAd = true;
                            } else {
                                Logger.trace();
                                validSpace = 0;
                                if (startedAtTop) {
                                    requiredSpace = frequency * 2;
                                    startedAtTop = false;
                                }
                            }
                        } else {
                            validSpace++;
                            new StringBuilder("Scrolling ScrollAndInsertMonitor found a valid item at ").append(position)
                                    .append(" numberOfValidSpace is ").append(validSpace);
                            Logger.trace();
                        }
                        // The ad goes frequency - 1 items back from the item that completed the
                        // run, and one further back if any ad was skipped. Example: frequency 5
                        // with the run completed at position 17 gives slot 13, and the ad's
                        // timestamp is one below that of item 12.
                        if (validSpace == requiredSpace) {
                            int insertPosition = position - frequency + 1;
                            if (skippedAd) {
                                insertPosition--;
                            }
                            // An out-of-range slot logs a warning and returns true. Slot 0 is
                            // excluded because the timestamp is taken from the item before the
                            // slot.
                            if (insertPosition > 0 && insertPosition < size) {
                                if (hasAd) {
                                    long timestamp = ((StoreItem) items.get(insertPosition - 1)).timestamp - 1L;
                                    UpdatesFragment.onSponsoredPostPositioned(this.owner, ad, timestamp);
                                    this.owner.lastFeedKey = ad.adId;
                                    Logger.info("Scrolling ScrollAndInsertMonitor Successfully inserted ad "
                                            + this.owner.lastFeedKey + " at " + insertPosition);
                                } else {
                                    // With no picked ad, a pending client request takes the slot
                                    // when positionClientAd accepts the timestamp. Otherwise the
                                    // miss is logged and false is returned.
                                    if (UpdatesFragment.hasPendingAdRequest(this.owner)
                                            && UpdatesFragment.positionClientAd(((StoreItem) items.get(insertPosition - 1)).timestamp - 1L)) {
                                        BbmApplication.getEventTracker().notifyAdSlot();
                                        return true;
                                    }
                                    new StringBuilder("Scrolling ScrollAndInsertMonitor Missed ad insert opportunity position=")
                                            .append(insertPosition).append(" since no ad in cache");
                                    Logger.trace();
                                }
                                BbmApplication.getEventTracker().track(ad);
                                // Returns true only when an ad was actually placed.
                                return hasAd;
                            }
                            Logger.warn("Scrolling ScrollAndInsertMonitor fatal logic failure", new Object[0]);
                            return true;
                        }
                    }
                    // If no run is long enough within the window, this returns whether an ad was
                    // picked, so a picked but unplaced ad still reports true.
                    return hasAd;
                }
                Logger.warn("Scrolling ScrollAndInsertMonitor We are adding same add that has already been added",
                        new Object[0]);
                result = true;
            } else {
                result = true;
            }
        } else {
            result = false;
        }
        return result;
    }
}
