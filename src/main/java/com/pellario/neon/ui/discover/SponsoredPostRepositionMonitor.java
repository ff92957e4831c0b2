/*
 * Places a sponsored post near the top of the updates feed, with a timestamp just below that of
 * item 0 or item 1, chosen at random. It does so only once postFrequency regular updates older
 * than that timestamp exist. attempt waits for the ad settings and post ads to load, picks an ad
 * through AdStore.pickAd, then scans the feed from its start, counting eligible updates. Native
 * ads, any ad when none was picked, and other sponsored ads stop the scan. On success it hands the
 * ad to UpdatesFragment or, with no ad, offers the slot to a pending client request.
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

final class SponsoredPostRepositionMonitor extends ConditionalTask {
    final UpdatesFragment owner;

    SponsoredPostRepositionMonitor(UpdatesFragment updatesFragment) {
        this.owner = updatesFragment;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        boolean result;
        ConfigEntry adsEnabledEntry = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adsEnabled");
        ConfigEntry postFrequencyEntry = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("postFrequency");
        ConfigEntry scrollEnabledEntry = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("scrollEnabled");
        ConfigEntry uiSettingsEntry = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adUISettings");
        TaskResult ads = BbmApplication.getContactsModel().getPostAds();
        // Pending ads or any MAYBE entry returns false. adsEnabled being off returns true with no
        // work done.
        if (!ads.isPending() && postFrequencyEntry.state != TriState.MAYBE && adsEnabledEntry.state != TriState.MAYBE
                && scrollEnabledEntry.state != TriState.MAYBE && uiSettingsEntry.state != TriState.MAYBE) {
            if (!adsEnabledEntry.data.optBoolean("value", false)) {
                result = true;
            } else {
                boolean scrollEnabled = scrollEnabledEntry.data.optBoolean("value", false);
                AdData ad = AdStore.pickAd((List) ads.get(), this.owner.webViewPool);
                // With scroll insertion on and no ad to place, refreshTimerContacts is
                // invalidated. The scan still runs so that a client request can use the slot.
                if (ad == null && scrollEnabled) {
                    this.owner.refreshTimerContacts.invalidate();
                }
                result = ad != null;
                // Set once the item scan has run at least one step
                boolean scanned = false;
                List items = this.owner.allFeedsSource.getList();
                int size = items.size();
                // targetPosition is 1 or 2. The ad takes a timestamp one below that of item
                // targetPosition - 1, and the log shows targetPosition + 1, so 2 or 3.
                int targetPosition = this.owner.random.nextInt(2) + 1;
                Logger.logFor("Target position for unrendered ad is " + (targetPosition + 1), UpdatesFragment.class, new Object[0]);
                // The scan runs only when postFrequency is YES, not merely loaded, and the feed is
                // non-empty; otherwise false is returned.
                if (size > 0 && postFrequencyEntry.state == TriState.YES) {
                    int frequency = postFrequencyEntry.data.optInt("value", 0);
                    int validCount = 0;
                    boolean canInsert;
                    search: {
                        // The feed must hold at least frequency + targetPosition items, for
                        // example 5 for frequency 3 and target 2. Shorter feeds leave canInsert
                        // false and scanned false.
                        if (size >= frequency + targetPosition) {
                            long insertTimestamp = ((StoreItem) items.get(targetPosition - 1)).timestamp - 1L;
                            Logger.traceFor("Inserting Time stamp is " + insertTimestamp, UpdatesFragment.class, new Object[0]);
                            int position = 0;
                            scanned = false;
                            // Only regular updates older than insertTimestamp count toward
                            // frequency; the target item itself is one newer and is skipped. With
                            // frequency 0, the first item that does not end the scan already sets
                            // canInsert.
                            while (position < size) {
                                scanned = true;
                                StoreItem item = (StoreItem) items.get(position);
                                // A native ad, or any ad when none was picked, ends the scan with
                                // canInsert false. An ad accepted by isSponsoredAd with a different
                                // id also blocks insertion.
                                if (UpdatesFragment.isAdItem(item)) {
                                    // This break leaves only the while loop, so execution falls
                                    // through to canInsert = false below.
                                    if (!result || UpdatesFragment.isNativeAd(item)) {
                                        break;
                                    }
                                    if (UpdatesFragment.isSponsoredAd(item)
                                            && !TextUtils.equals(((AdItem) item).ad.adId, ad.adId)) {
                                        canInsert = false;
                                        break search;
                                    }
                                } else if (item.timestamp < insertTimestamp) {
                                    new StringBuilder("Found valid update at position = ").append(position + 1);
                                    Logger.trace();
                                    validCount++;
                                    Logger.trace();
                                } else {
                                    new StringBuilder("Skipping update at position = ").append(position + 1)
                                            .append(" with time stamp ").append(item.timestamp);
                                    Logger.trace();
                                }
                                if (validCount == frequency) {
                                    canInsert = true;
                                    break search;
                                }
                                position++;
                                scanned = true;
                            }
                        }
                        canInsert = false;
                    }
                    // With scroll insertion on, placement also requires the list to be scrolled to
                    // its top.
                    if (canInsert && (!scrollEnabled || this.owner.feedsList.getFirstVisiblePosition() == 0)) {
                        long timestamp = ((StoreItem) items.get(targetPosition - 1)).timestamp - 1L;
                        if (result) {
                            UpdatesFragment.onSponsoredPostPositioned(this.owner, ad, timestamp);
                            Logger.info("Scrolling SponsoredPostRepositionMonitor inserted the 2/3 ad " + ad.adId
                                    + " at position " + targetPosition + " with timestamp " + timestamp);
                            // Recording the id keeps ScrollAndInsertMonitor from placing the same
                            // ad again; refreshTimerChannels is then activated.
                            if (scrollEnabled) {
                                this.owner.lastFeedKey = ad.adId;
                                this.owner.refreshTimerChannels.activate();
                            }
                        } else {
                            if (UpdatesFragment.hasPendingAdRequest(this.owner) && UpdatesFragment.positionClientAd(timestamp)) {
                                BbmApplication.getEventTracker().notifyAdSlot();
                                return true;
                            }
                            Logger.info("Scrolling SponsoredPostRepositionMonitor Missed ad insert opportunity since no ad in cache");
                        }
                        // After a placement or a miss the ad is tracked, and result stays true
                        // only if an ad was picked.
                        BbmApplication.getEventTracker().track(ad);
                    } else if (!result) {
                        result = false;
                    } else if (scrollEnabled && scanned) {
                        Logger.d("Scroll SponsoredPostRepositionMonitor tried to insert 2/3 but failed");
                        this.owner.refreshTimerChannels.activate();
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }
}
