package com.pellario.neon.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.ObservableValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is responsible for handling chatList ads related workflows:
 * positioning, refreshing and the cool off period.
 */
public final class ChatListAdsManager {

    /**
     * Within this class, only rescheduleCoolOff and cancelCoolOff set this flag. It is true while
     * the deadline lies ahead.
     */
    public ObservableValue<Boolean> coolOff = new ObservableValue<Boolean>(false);
    /**
     * This is a deadline in epoch milliseconds. It is read back from settings at construction, so
     * a cool off outlasts this instance.
     */
    public long coolOffUntil;
    private final Runnable coolOffRunnable;
    private final Handler handler;
    private Context context;
    /**
     * Handle the request to fetch ads that can be positioned between chats.
     */
    public final ConditionalTask refreshMonitor;
    /**
     * Used to kick off positioning of ads and inserting new client ads.
     */
    public ConditionalTask prefetchMonitor;

    public ConditionalTask insertMonitor;

    // This AsyncTask will be used to position already established chatList ads.
    PositionChatListAdsTask positionTask;

    // This AsyncTask will be used to refresh chatList ads.
    RefreshChatListAdsTask refreshTask;

    public AdRequestMediator timer;

    /** Inserts new client ads. */
    InsertChatListAdsTask insertTask;

    // ID of the last prefetched ad that we have handed over for positioning.
    private String lastPositionedAdId;

    /**
     * This flag is true while the chat list is on screen.
     * */
    public boolean chatListVisible = false;

    public ChatListAdsManager(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.coolOffRunnable = new CoolOffExpiryRunnable(this);
        this.refreshMonitor = new RefreshChatListAdsMonitor(this);
        this.prefetchMonitor = new PrefetchChatListAdsMonitor(this);
        this.insertMonitor = new InsertChatListAdsMonitor(this);
        this.context = context;
        coolOffUntil = BbmApplication.getSettings().getChatListCoolOffUntil();
    }

    /**
     * Example: now 1,000,000 plus a 60,000 ms cool off gives a deadline of 1,060,000. The deadline
     * is persisted before rescheduling.
     */
    public final void startCoolOff() {
        coolOffUntil = System.currentTimeMillis() + BbmApplication.getContactsModel().getChatListCoolOffMillis();
        // persist coolOff settings
        BbmApplication.getSettings().setChatListCoolOffUntil(coolOffUntil);
        rescheduleCoolOff();
    }

    /**
     * At most one refresh monitor runs at a time. Calls made while it runs are dropped, not
     * queued.
     */
    public final void prefetchChatListAds() {
        Logger.d("Prefetch chatlist ads");

        // check if a request is already in progress
        if (this.refreshMonitor.running) {
            Logger.d("A prefetch for ChatList ads is already in progress.");
        } else {
            this.refreshMonitor.start();
        }
    }

    /**
     * Try and start off the positioning process
     */
    final void startPositioning() {
        if (prefetchMonitor.running) {
            // if we're already fetching ads drop this request
            Logger.d("Prefetch ChatList ads - a request for pre-fetching ads already in progress");
        } else {
            // if it is not running already let's fire off a request
            prefetchMonitor.start();
        }
    }

    /**
     * Places ads in the chat list
     * @param forced when {@code forced == true}, then we do not check the {@code chatListVisible}
     * @return true, if an ad was handed over for positioning or is already being positioned; false otherwise
     */
    public final boolean positionAds(final boolean forced) {
        // Skip until the chat list is ready
        if (!BbmApplication.getContactsModel().isChatListReady()) {
            Logger.d("Position ChatList Ads: the required global values are not ready yet.");
            return false;
        }

        // Skip positioning if Chat List is visible
        if (!forced && this.chatListVisible) {
            Logger.d("Position ChatList Ads: chat list is on screen so can't position right now.");
            return false;
        }

        // Get the number of chats for the user
        int numChats = BbmApplication.getAdsModel().getChatCount();

        // Skip while in the cool off period
        if (BbmApplication.getContactsModel().chatListPrefetcher.coolOff.get()) {
            // The cool off flag is read from chatListPrefetcher and checked again in both loops,
            // so positioning stops if cool off begins mid-run.
            Logger.d("Position ChatList ads: CoolOff period is not expired. Not going to insert Ads in ChatList");
            return false;
        }

        // get the configured values
        int minChatsRequired = BbmApplication.getContactsModel().getMinChatsRequired();
        int chatFreq = BbmApplication.getContactsModel().getChatFrequency();
        int maxChatListAds = BbmApplication.getContactsModel().getMaxChatListAds();
        int firstChatListInsertPos = BbmApplication.getContactsModel().getFirstChatListInsertPos();
        // With chat messages present, a leading insert position is moved down by one.
        if (firstChatListInsertPos <= 1 && BbmApplication.getAdsModel().hasChatMessages()) {
            // For example, a configured position of 1 becomes 2, and 0 becomes 1.
            firstChatListInsertPos++;
        }

        Logger.d("Position ChatList ads: chatFreq=%d, minChatsRequired=%d, maxChatListAds=%d, firstChatListInsertPos=%d, chats size=%d",
                chatFreq, minChatsRequired, maxChatListAds, firstChatListInsertPos, numChats);

        // determine whether we can actually position ads at this point in time
        if (numChats < minChatsRequired) {
            Logger.d("Position ChatList ads: The active chats are less then %d. Not going to insert Ads in ChatList.", minChatsRequired);
            return false;
        }

        // Get the ad that is pre-fetched and is next in-line to be positioned.
        final AdData prefetchedAd = AdStore.getNextPrefetchedAd(BbmApplication.getContactsModel().getChatListAds().get());
        // lastPositionedAdId is set only when an ad is handed to positionChatListAd. A repeat call
        // therefore returns true and never hands the same ad over twice.
        if (prefetchedAd != null && prefetchedAd.adId.equals(lastPositionedAdId)) {
            Logger.d("Position ChatList ads - ChatListInsertAdsMonitor: We are trying to position the same ad.");
            return true;    // We are trying to position the same ad.
        }

        // Determine the number of ads that we need to process
        int numAdsRequired;
        // Example: first position 2, chatFreq 5, 20 chats. Since 20 >= 6, this gives 1 + (20 - 2 +
        // 1) / 5 = 4, capped by maxChatListAds. chatFreq must be nonzero because it is a divisor.
        if (numChats >= firstChatListInsertPos+chatFreq-1) {
            // one ad at the first insert position plus one for every chatFreq chats after it,
            // capped by maxChatListAds
            numAdsRequired = 1+Math.max(0, (numChats-firstChatListInsertPos+1) / chatFreq);
            numAdsRequired = Math.min(maxChatListAds, numAdsRequired);
        } else {
            // Below the threshold, one slot is used whatever maxChatListAds is.
            numAdsRequired = 1;
        }

        Logger.d("Position ChatList ads: The max number of ads expected to be inserted in chats list: " + numAdsRequired);

        // Entry i - 1 stands for ordering index i, and true means the slot is free. A
        // maxChatListAds of 0 leaves this array empty.
        boolean[] availableOrderings = new boolean[numAdsRequired];
        Arrays.fill(availableOrderings, true);

        // current time in seconds
        long nowTime = System.currentTimeMillis() / 1000;

        // mark slots taken up by existing ads, handling the expired ones
        for (AdData ad : BbmApplication.getContactsModel().getChatListAds().get()) {
            long orderIndex = AdStore.getOrderingIndex(ad);

            // check if we are still in cool off
            if (BbmApplication.getContactsModel().chatListPrefetcher.coolOff.get()) {
                Logger.d("Position ChatList ads: CoolOff period is not expired. " +
                                    "Not going to check if is any missing ads in ChatList");
                return false;
            }

            // Ordering indexes are 1-based. Ads outside 1..numAdsRequired neither block a slot nor
            // get removed here.
            if (orderIndex <= 0 || orderIndex > numAdsRequired) {
                // not a top ad
                continue;
            }

            // expiryTime is compared in seconds. Only one expired ad is swapped per call, since
            // the method returns right after the handover.
            if (ad.expiryTime < nowTime && prefetchedAd != null) {
                // This is an expired ad. Remove it and position the prefetched ad in its place.
                AdStore.removeAd(ad.adId);
                BbmApplication.getContactsModel().removePrePositionedAd(ad.adId);
                // Position the current prefetched ad in the stream.
                BbmApplication.getContactsModel().positionChatListAd(prefetchedAd, Long.toString(orderIndex), chatListVisible);
                lastPositionedAdId = prefetchedAd.adId;

                Logger.d("Position ChatList ads - The ad %s is expired, wait to be swapped with ad %s",
                        ad.adId, prefetchedAd.adId);
                return true;    // Waiting for the prefetched ad to be positioned.
            }

            // With no prefetched ad, an expired ad is removed only if it was never rendered and
            // the list is off screen. Its slot then stays free.
            if (ad.expiryTime < nowTime && !ad.isRendered && !chatListVisible) {
                // Expired, not rendered and not on screen: safe to remove.
                Logger.d("Position ChatList ads - The ad %s is expired and not rendered yet. And we are " +
                        "not on chat list screen. It is ok to remove the ad.", ad.adId
                );
                AdStore.removeAd(ad.adId);
                BbmApplication.getContactsModel().removePrePositionedAd(ad.adId);
                continue;
            }

            // this slot is in use
            if (ad.expiryTime < nowTime) {
                // An expired ad that is rendered or on screen keeps its slot until a later call
                // can swap or remove it.
                Logger.d("Position ChatList ads - The ad %s is expired, but there is no prefetched ad to be " +
                        "swapped with", ad.adId
                );
                // Treat this ad as the active one and wait until it goes away.
            }

            // array is 0-indexed
            availableOrderings[(int)orderIndex-1] = false;
        }

        // set slots taken up by pending client ads to false
        for (ClientAd ad : BbmApplication.getContactsModel().chatListAds.getAll()) {
            // positions outside 1..numAdsRequired are skipped
            if (ad.position > 0 && ad.position <= numAdsRequired) {
                // Pending client ads block their slots too, using the same 1-based range check.
                availableOrderings[(int)ad.position - 1] = false;
            }
        }

        for (int i = 1; i <= availableOrderings.length; i++) {
            if (availableOrderings[i-1]) {
                Logger.d("Position ChatList ads - ChatListInsertAdsMonitor: Find an available orderingIndex at %d", i);

                // this is an available slot
                if (BbmApplication.getContactsModel().chatListPrefetcher.coolOff.get()) {
                    Logger.d("Position ChatList ads: CoolOff period is not expired. Not going to position the " +
                            "ads in ChatList at orderingIndex %d", i
                    );
                    return false;
                }

                // With no prefetched ad, the loop continues and offers every free slot, lowest
                // first, to positionClientAd. The method then returns false.
                if (i <= numAdsRequired) {
                    // Try and use this spot
                    if (prefetchedAd != null) {
                        // Try to position a pre-fetched ad
                        Logger.d("Position ChatList ads - ChatListInsertAdsMonitor: Set ordering index of ad " +
                                "%s to %d", prefetchedAd.adId, i);

                        // The prefetched ad takes the lowest free slot.
                        BbmApplication.getContactsModel().positionChatListAd(prefetchedAd, Long.toString(i), chatListVisible);
                        lastPositionedAdId = prefetchedAd.adId;

                        Logger.d("Position ChatList ads - ChatListInsertAdsMonitor waiting for core to " +
                                "position ad %s.", prefetchedAd.adId);
                        return true;    // Waiting for the ad to be positioned.
                    }

                    // Without a prefetched ad, try positioning a client ad.
                    if (!BbmApplication.getContactsModel().positionClientAd(i)) {
                        Logger.d("Position ChatList ads - ChatListInsertAdsMonitor: No add find in cache to insert");
                    }
                }
            }
        }

        return false;
    }

    /**
     * Removes chat list ads positioned after the given position
     * @param outOfViewPosition the last position that stays in view
     */
    static void removeAds(int outOfViewPosition) {
        // These lists only decide whether cleanup runs. clientAds also feeds the client removal
        // loop.
        List<AdData> ads = AdStore.getAdsBeyond(BbmApplication.getContactsModel().getChatListAds().get(), outOfViewPosition);
        List<ClientAd> clientAds =
                AdStore.getClientAdsBeyond(BbmApplication.getContactsModel().chatListAds.getAll(), outOfViewPosition);

        // This counts client ads, matching "total client size" in the log.
        int allAdsCount = BbmApplication.getContactsModel().chatListAds.getAll().size();
        int toBeDeletedCount = ads.size();
        int toBeDeletedAdsLocalCount = clientAds.size();

        Logger.d("Remove chat list ads - remove chat list ads : Total server ads size list is %d; " +
                        "total client size list is %d; ordered server ads size %s; ordered clientAds size %d ",
                BbmApplication.getContactsModel().getChatListAds().get().size(),
                allAdsCount, toBeDeletedCount, toBeDeletedAdsLocalCount);

        if (toBeDeletedCount + toBeDeletedAdsLocalCount != 0) {
            // there are some ads to be cleaned up

            List<String> toDeleteVector = new ArrayList<String>();
            // Every server ad is scanned again, and only rendered ones past the position are
            // removed. Unrendered ones stay.
            for (AdData ad : BbmApplication.getContactsModel().getChatListAds().get()) {
                // only rendered ads positioned after this one are removed
                long pos = AdStore.getOrderingIndex(ad);
                if (ad.isRendered && pos > outOfViewPosition) {
                    Logger.d("Remove chat list ads -  Added to delete vector ad=" + ad.adId
                                + " with orderingIndex:" + AdStore.getOrderingIndex(ad));
                    toDeleteVector.add(ad.adId);
                }
            }

            AdStore.removeAds(toDeleteVector);
            toDeleteVector.clear();

            // Client ads are collected first and removed afterwards, so removeClientAd never runs
            // while clientAds is being iterated.
            List<ClientAd> deletedClientAds = new ArrayList<ClientAd>();
            for (ClientAd ad : clientAds) {
                if (ad.removable && ad.position > outOfViewPosition) {
                    deletedClientAds.add(ad);
                }
            }

            for (ClientAd clientAd : deletedClientAds) {
                BbmApplication.getContactsModel().removeClientAd(clientAd);
            }
        }
    }

    /**
     * Lazily instantiates the timer and pauses it
     */
    public final void ensureTimer() {
        // The timer is created once, for the chat list location. Every call pauses it, including
        // the first.
        if (timer == null) {
            timer = new AdRequestMediator(context, null, null, 0,
                    AdLocation.CHAT_LIST);
        }
        timer.pause();
    }

    /**
     * Schedules a cool off timer and sets the flag {@link #coolOff}
     */
    public final void rescheduleCoolOff() {
        // Example: a deadline of 1,060,000 with now at 1,000,000 gives a 60,000 ms delay. A delay
        // of zero or less means cool off is over.
        long delay = coolOffUntil - System.currentTimeMillis();
        if (delay > 0) {
            // we're cool off, set up an alarm to fire when that runs out
            handler.removeCallbacks(coolOffRunnable);
            // Removing any pending expiry first keeps at most one runnable queued.
            handler.postDelayed(coolOffRunnable, delay);
            coolOff.set(true);
            Logger.d("ChatList ads - rescheduleCoolOffTimer  delay=%d", delay);
            return;
        }

        // cancel the runnable just in case it has been scheduled
        cancelCoolOff();
        // Leaving cool off here restarts positioning; cancelCoolOff alone does not.
        coolOff.set(false);
        // we are getting out of cool off, let's pick up positioning again
        startPositioning();
    }

    /**
     * Cancels the cool off timer.
     */
    public final void cancelCoolOff() {
        // cancel the coolOffRunnable, just in case
        handler.removeCallbacks(coolOffRunnable);
        // coolOffUntil and its stored setting are left as they are. A later rescheduleCoolOff with
        // a future deadline resumes cool off.
        coolOff.set(false);
    }

}
