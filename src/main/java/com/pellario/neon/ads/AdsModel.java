/*
 * Holds ad state and settings for the app, built on AdRepository. Queries for post, chat list and
 * invite ads are cached behind weak references and rebuilt once collected. Position, hide and
 * global-setting changes go out as events through submit. Chat list layout numbers come from the
 * "adUISettings" global setting with fixed fallbacks, and two background conditions report whether
 * chat list ads are enabled and ready. Ad ids positioned before an insert opportunity are kept in
 * a set that is written back to the app settings, and a shared static fetcher refreshes the user
 * agent.
 */
package com.pellario.neon.ads;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.store.ServiceFactory;
import com.pellario.neon.analytics.ErrorCode;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.ServiceException;
import com.pellario.neon.ui.BbmWebView;
import com.pellario.neon.util.AdCache;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.ObservableList;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsModel extends AdRepository {
    /**
     * Shared by every instance but created only by the first constructor to run, so it stays bound
     * to that first AdsModel and its user agent; refreshUserAgent relies on it being set.
     */
    private static UserAgentFetcher userAgentFetcher;
    static final String logPrefix = AdsModel.class.getName() + ": ";
    final Context appContext;
    public final AdActionRecorder adDisplayer;
    public ChatListAdsManager chatListPrefetcher;
    /**
     * Weak, so a query result lives only while something else holds it; the getters rebuild it
     * after it is collected.
     */
    private WeakReference<TaskResult<AdData>> inviteListRef = new WeakReference<>(null);
    private WeakReference<TaskResult<AdData>> postListRef = new WeakReference<>(null);
    private WeakReference<TaskResult<AdData>> chatListRef = new WeakReference<>(null);

    public WeakReference<DataSource<List<AdData>>> chatListWatcher = new WeakReference<>(null);
    /**
     * Emptied by clearAds after the image files of each ad are deleted.
     */
    public final ObservableList<ClientAd> clientAds = new ObservableList<>();
    private ArrayList<Long> positionTimestamps = new ArrayList<>();
    /**
     * Chat list ads placed by positionClientAd and removed by removeClientAd; a position of 0
     * marks an ad not yet placed.
     */
    public final ObservableList<ClientAd> chatListAds = new ObservableList<>();
    private final BackgroundTask<Boolean> chatListReady = new ChatListReadyCondition(this);
    private final BackgroundTask<Boolean> chatListEnabled = new ChatListEnabledCondition(this);
    public static TrackAction renderedType = TrackAction.Rendered;
    public static TrackAction browsedType = TrackAction.Browsed;
    public static TrackAction openedType = TrackAction.Opened;
    public static TrackAction viewedType = TrackAction.Viewed;
    public static TrackAdFormat bannerType = TrackAdFormat.Banner;
    public static TrackAdFormat interstitialType = TrackAdFormat.Interstitial;
    public AdLoader pendingLoader;
    AdLoader preloader;
    AdCache adCache;
    public AdRequestSender adRequestSender;
    String userAgent;
    AttributionRequest attributionRequest;
    /**
     * Loaded from settings in the constructor; each change made here is saved back with
     * setPrePositionedChatListAdIds.
     */
    private Set<String> prePositionedAdIds;

    public AdsModel(AppEnvironment environment, Context context, ServiceFactory factory) {
        super(environment, factory);
        appContext = context;
        adDisplayer = new AdActionRecorder(context);
        chatListPrefetcher = new ChatListAdsManager(context);
        prePositionedAdIds = BbmApplication.getSettings().getPrePositionedChatListAdIds();
        adCache = new AdCache(appContext);
        long start = System.currentTimeMillis();
        userAgent = getUserAgent(context);
        long duration = System.currentTimeMillis() - start;
        Logger.info(logPrefix + "Took " + duration + " milliseconds to retrieve UserAgent");
        // Only the first instance creates the fetcher, passing the user agent it just read, which
        // may be null.
        if (userAgentFetcher == null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            userAgentFetcher = new UserAgentFetcher(this, tm, userAgent);
        }
    }

    // Retries the user agent if it is missing and starts the fetcher task unless one is running.
    public final void refreshUserAgent() {
        // getUserAgent returns null when the context is null or the web view call throws, so a
        // later call retries it.
        if (StringUtils.isEmpty(userAgent)) {
            userAgent = getUserAgent(appContext);
        }
        UserAgentFetcher fetcher = userAgentFetcher;
        // A non-null task field keeps a second UserAgentTask from starting; this method never
        // clears it.
        if (fetcher.task == null) {
            fetcher.task = new UserAgentTask(fetcher, (byte) 0);
            fetcher.task.execute(new Void[0]);
        }
    }

    public final AdActionRecorder getAdDisplayer() {
        return adDisplayer;
    }

    /**
     * Returns the cached query while it is still reachable; otherwise it queries post-source ads
     * that are not hidden and caches the new result weakly. Callers must keep their own reference,
     * or a later call starts a fresh query.
     */
    public final TaskResult<AdData> getPostAds() {
        TaskResult<AdData> listResult = postListRef.get();
        if (listResult == null) {
            AdQuery query = new AdQuery();
            query.setSource(AdSource.Post);
            query.setHidden(Boolean.valueOf(false));
            listResult = super.queryAds(query);
            postListRef = new WeakReference<>(listResult);
        }
        return listResult;
    }

    /**
     * Same caching as getPostAds, but for chat list-source ads.
     */
    public final TaskResult<AdData> getChatListAds() {
        TaskResult<AdData> listResult = chatListRef.get();
        if (listResult == null) {
            AdQuery query = new AdQuery();
            query.setSource(AdSource.ChatList);
            query.setHidden(Boolean.valueOf(false));
            listResult = super.queryAds(query);
            chatListRef = new WeakReference<>(listResult);
        }
        return listResult;
    }

    /**
     * Same caching as getPostAds, but for invite-source ads.
     */
    public final TaskResult<AdData> getInviteAds() {
        TaskResult<AdData> listResult = inviteListRef.get();
        if (listResult == null) {
            AdQuery query = new AdQuery();
            query.setSource(AdSource.Invite);
            query.setHidden(Boolean.valueOf(false));
            listResult = super.queryAds(query);
            inviteListRef = new WeakReference<>(listResult);
        }
        return listResult;
    }

    /**
     * Sends one "ad" list change. For example, adId "a1", orderingIndex "5" and opportunityId "o9"
     * give {"id":"a1","position":{"orderingIndex":"5"},"opportunityId":"o9"}. An empty or null
     * index or opportunity id leaves that key out, and a JSONException is only logged.
     */
    public final void requestPositionChange(String adId, String orderingIndex, String opportunityId) {
        Logger.debug("Requesting list change for adId%s: orderingIndex=%s; opportunityId=%s; ", adId, orderingIndex, opportunityId);
        // Request ordering index change if one on the ClientAd was changed
        try {
            JSONObject adData = new JSONObject();
            adData.put("id", adId);
            if (!TextUtils.isEmpty(orderingIndex)) {
                JSONObject position = new JSONObject();
                position.put("orderingIndex", orderingIndex);
                adData.put("position", position);
            }
            if (!TextUtils.isEmpty(opportunityId)) {
                adData.put("opportunityId", opportunityId);
            }

            List<JSONObject> ads = new ArrayList<>();
            ads.add(adData);
            submit(EventFactory.createListChange(ads, "ad"));
        } catch (JSONException e) {
            Logger.error(e, "Requesting list change for SponsoredPost " + adId);
        }
    }

    /**
     * Sends one "global" list change such as {"name":"adsEnabled","value":true}; unlike
     * requestPositionChange, a JSONException is rethrown wrapped in ServiceException.
     */
    public final void sendGlobalSetting(String key, Boolean value) {
        try {
            List<JSONObject> i = new ArrayList<>();
            i.add(new JSONObject().
                    put("name", key).
                    put("value", value));
            submit(EventFactory.createListChange(i, "global"));
        } catch (JSONException e) {
            throw new ServiceException(e);
        }
    }

    /**
     * Starts the attribution install task unless attributionRequest is set or the settings say the
     * install was already reported; the checks run in that order, so only one message is logged.
     */
    public final void requestAttribution() {
        if (attributionRequest != null) {
            Logger.info("Attribution install request in progress");
        } else if (BbmApplication.getSettings().isAttributionInstallDone()) {
            Logger.info("Attribution install request has done already");
        } else {
            ConditionalTask.start(new AttributionInstallTask(this));
        }
    }

    /**
     * Returns null on any failure, including Errors thrown by the Play services client, so callers
     * must handle a null result.
     */
    final AdvertisingIdClient.Info fetchAdvertisingId() {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
        } catch (IOException e) {
            Logger.warn(e, "AdsModel AdvertisingId could not be retrieved due to IOException");
        } catch (GooglePlayServicesRepairableException e) {
            Logger.warn("AdsModel AdvertisingId could not be retrieved due to GooglePlayServicesRepairableException: " + e.getMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            Logger.warn("AdsModel AdvertisingId could not be retrieved due to GooglePlayServicesNotAvailableException: " + e.getMessage());
        } catch (Exception e){
            Logger.error(e, "AdsModel AdvertisingId could not be retrieved");
        } catch (Error e2) {
            Logger.error(e2, "AdsModel AdvertisingId could not be retrieved");
        }
        return adInfo;
    }

    /**
     * Reads the Settings.Secure "android_id" value through the app context's content resolver.
     */
    String getAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(), "android_id");
    }

    /**
     * Returns null for a null context or when reading the web view's default user agent throws. In
     * the second case it also reports an error code to the event tracker, when a tracker exists.
     */
    public static String getUserAgent(Context ctx) {
        String userAgent = null;
        if (ctx == null) {
            Logger.error("AdsModel: Unexpected null context");
        } else {
            try {
                userAgent = BbmWebView.getDefaultUserAgent(ctx);
            } catch (Exception e) {
                Logger.error("AdsModel: Got exception when getting webView user agent: " + e.getMessage());
                if (BbmApplication.getEventTracker() != null) {
                    BbmApplication.getEventTracker().reportError(ErrorCode.BBMCH13683.toString());
                }
            }
        }
        return userAgent;
    }

    /**
     * False when the "value" key is missing or is not a boolean.
     */
    public final boolean isAdsEnabled() {
        return super.getGlobal("adsEnabled").json.optBoolean("value", false);
    }

    /**
     * Requires both the "hasNewInvite" flag and ads being enabled.
     */
    public final boolean hasNewInvite() {
        return super.getGlobal("hasNewInvite").json.optBoolean("value", false) && isAdsEnabled();
    }

    /**
     * Deletes each client ad's image files first. With offerAdsDataFromReg set, it also deletes
     * the ads directory under the external and internal cache directories. Finally it empties
     * clientAds and the ad cache.
     */
    public final void clearAds(boolean offerAdsDataFromReg) {
        for (ClientAd ad : clientAds.getAll()) {
            deleteAdFiles(ad);
        }
        // Delete the ad files from the external and internal cache directories
        if (offerAdsDataFromReg) {
            File externalAdsFile = new File(BbmApplication.getInstance().getExternalCacheDir() + AdFileUtils.getDirectoryName());
            if (externalAdsFile.exists()) {
                AdFileUtils.delete(externalAdsFile);
            }
            File adsFile = new File(BbmApplication.getInstance().getCacheDir() + AdFileUtils.getDirectoryName());
            if (adsFile.exists()) {
                AdFileUtils.delete(adsFile);
            }
        }
        if (clientAds.getAll().size() > 0) {
            clientAds.clear();
        }
        adCache.clear();
    }

    /**
     * Ignores a null ad. The avatar and cover files are deleted independently, and a failed delete
     * is only logged, so callers continue either way.
     */
    static void deleteAdFiles(ClientAd ad) {
        if (ad != null) {
            // Remove corresponding avatar image file if it exists
            if (ad.avatarPath != null) {
                File imageFile = new File(ad.avatarPath);
                boolean fileDeleted = imageFile.delete();
                if (fileDeleted) {
                    Logger.debug("%sDeleted clientAd avatar file %s", logPrefix, ad.avatarPath);
                } else {
                    Logger.warn("%sFailed to delete clientAd avatar image file %s", logPrefix, ad.avatarPath);
                }
            }
            // Remove corresponding cover image file if it exists
            if (ad.coverImagePath != null) {
                File imageFile = new File(ad.coverImagePath);
                boolean fileDeleted = imageFile.delete();
                if (fileDeleted) {
                    Logger.debug("%sDeleted clientAd cover image file %s", logPrefix, ad.coverImagePath);
                } else {
                    Logger.warn("%sFailed to delete clientAd cover image file %s", logPrefix, ad.coverImagePath);
                }
            }
        }
    }

    /**
     * The value comes from ChatListEnabledCondition through BackgroundTask.get, which may throw
     * TaskException.
     */
    public final boolean isChatListEnabled() throws TaskException {
        return (chatListEnabled.get()).booleanValue();
    }

    /**
     * The value comes from ChatListReadyCondition through BackgroundTask.get, which may throw
     * TaskException.
     */
    public final boolean isChatListReady() throws TaskException {
        return (chatListReady.get()).booleanValue();
    }

    /**
     * Sends the ad's new ordering index. From the swipe screen it adds a fresh opportunity id and
     * records the insertion right away. Otherwise no opportunity id is sent; the ad id is stored
     * as pre-positioned, so prePositionChatListAd can later send the opportunity id and record the
     * insertion.
     */
    public final void positionChatListAd(AdData chatListAd, String orderingIndex, boolean isFromSwipeActivity) {
        requestPositionChange(chatListAd.adId, orderingIndex, isFromSwipeActivity ? UUID.randomUUID().toString() : null);
        Logger.debug(logPrefix + "Position ChatList: adId:" + chatListAd.adId + ", orderingIndex:" + orderingIndex + ", sendImmediately:" + isFromSwipeActivity);
        if (isFromSwipeActivity) {
            AdActionRecorder.recordInsertion(chatListAd, TrackAdFormat.Banner, true);
        } else {
            // Pruning waits for readiness, which includes the chat list query no longer pending,
            // so a list still loading does not make every stored id look removed.
            if (isChatListReady()) {
                final ArrayList<String> idsToRemove = new ArrayList<>();
                for (String adId : prePositionedAdIds) {
                    boolean found = false;
                    for (AdData ad : (List<AdData>) (List) getChatListAds().get()) {
                        if (ad.adId.equals(adId)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        Logger.debug(logPrefix + "Position ChatList: remove chat list ad " + adId + " from pre-positioned list since it is removed");
                        idsToRemove.add(adId);
                    }
                }
                // Removing after the loop keeps the set unmodified while it is being iterated.
                prePositionedAdIds.removeAll(idsToRemove);
            }

            // The id is added and the whole set persisted, even when nothing was pruned; being a
            // set, it holds no duplicate ids.
            prePositionedAdIds.add(chatListAd.adId);
            BbmApplication.getSettings().setPrePositionedChatListAdIds(prePositionedAdIds);
        }
    }

    /**
     * Gives orderingIndex to the first chat list ad whose position is still 0 and writes that ad
     * back with set. For positions [7, 0, 0] and index 12, the second ad gets 12 and the third
     * waits for the next call. When no ad is unplaced, it logs a missed opportunity and returns
     * false.
     */
    public final boolean positionClientAd(long orderingIndex) {
        boolean positioned = false;
        List<ClientAd> ads = chatListAds.getAll();
        int size = ads.size();
        for (int i = 0; i < size; i++) {
            ClientAd unpositionedAd = ads.get(i);
            if (unpositionedAd.position == 0) {
                unpositionedAd.position = orderingIndex;
                chatListAds.set(i, unpositionedAd);
                AdActionRecorder.recordInsertionAction(unpositionedAd, true);
                Logger.debug("ChatList ads - Successfully positioned ClientAd: %s at position %d", unpositionedAd.id, orderingIndex);
                positioned = true;
                break;
            }
        }
        if (!positioned) {
            Logger.info("ChatList ads - Missed ad insert opportunity position=%d since no clientAd unordered in cache", orderingIndex);
        }
        return positioned;
    }

    public final boolean prefetchChatList(boolean isAlarm) {
        return chatListPrefetcher.positionAds(isAlarm);
    }

    public final void prepareChatListPrefetch(boolean safeToClearAd) {
        ChatListAdsManager prefetcher = chatListPrefetcher;
        Logger.debug("Prefetch chatlist ads safe to clear ads %b", safeToClearAd);
        // When clearing ads is safe, the manager prefetches chat list ads; otherwise it only
        // starts positioning.
        if (safeToClearAd) {
            prefetcher.prefetchChatListAds();
        } else {
            prefetcher.startPositioning();
        }
    }

    /** Starts the chat list ads query, so the chat list finds its ads ready. */
    public final void load() {
        // Only the side effect matters: the query starts and is cached weakly, so it survives only
        // while something holds it.
        getChatListAds();
    }

    /** Set when the user opened a chat from the chat list. */
    public boolean chatOpened;
    /** Set while the feeds show their first load since the screen was created. */
    public boolean firstLoad;
    /** Set while the app is in the background. */
    public boolean backgrounded;
    /** Counters by name, such as the ad views counted against "viewThreshold". */
    public final Map<String, Integer> counters = new HashMap<>();

    public final void setChatOpened(boolean opened) {
        chatOpened = opened;
    }

    public final void setFirstLoad(Boolean first) {
        firstLoad = first.booleanValue();
    }

    public final void setBackgrounded(boolean inBackground) {
        backgrounded = inBackground;
    }

    public final void resetCounter(String name) {
        counters.remove(name);
    }

    public final void setChatListPrefetchOn(boolean chatListPrefetchOn) {
        chatListPrefetcher.chatListVisible = chatListPrefetchOn;
    }

    /**
     * Falls back to 600 seconds only while the setting is still loading; once it is loaded, a
     * missing "chatListCoolOffInSec" also gives 600. Seconds become milliseconds, so 120 gives
     * 120000 and the default gives 600000.
     */
    public final long getChatListCoolOffMillis() {
        long coolOffMillis;
        ConfigEntry setting = super.getGlobal("adUISettings");
        if (setting.state == TriState.MAYBE) {
            Logger.warn("ChatList ads: The ads ui settings are not ready yet using the default cool off %d sec", 600);
            coolOffMillis = 600 * 1000;
        } else {
            coolOffMillis = setting.getValueJson().optInt("chatListCoolOffInSec", 600) * 1000;
        }
        return coolOffMillis;
    }

    /**
     * Ignores a null ad without starting the cool off. Otherwise it starts the cool off and, for a
     * com.facebook.ads NativeAd, clears its listeners, unregisters its view and destroys it. It
     * then deletes the ad's files and removes the ad from chatListAds.
     */
    public final void removeClientAd(ClientAd chatListClientAd) {
        if (chatListClientAd != null) {
            chatListPrefetcher.startCoolOff();
            Object ad = chatListClientAd.nativeAd;
            if (chatListClientAd.nativeAd instanceof com.facebook.ads.NativeAd) {
                com.facebook.ads.NativeAd fbAd = (com.facebook.ads.NativeAd) chatListClientAd.nativeAd;
                fbAd.setAdListener(null);
                fbAd.setImpressionListener(null);
                fbAd.unregisterView();
                fbAd.destroy();
            }
            deleteAdFiles(chatListClientAd);
            chatListAds.remove(chatListClientAd);
        }
    }

    /**
     * A null ad is only logged; otherwise the cool off starts and a banner hide event is submitted
     * for the ad id.
     */
    public final void hideChatListAd(AdData data) {
        if (data == null) {
            Logger.error("%sCannot be hidden a chatList ad that is null.", new Object[]{logPrefix});
        } else {
            chatListPrefetcher.startCoolOff();
            submit(EventFactory.createHideAd(HideAdFormat.Banner, data.adId));
        }
    }

    /**
     * Collects browsed ads from the cached chat list query result; the cool off starts and AdStore
     * removes them only when at least one was found.
     */
    public final void removeBrowsedChatListAds() {
        List<String> adIds = new ArrayList<>();
        for (AdData chatListAd : (List<AdData>) (List) getChatListAds().get()) {
            if (chatListAd.isBrowsed) {
                adIds.add(chatListAd.adId);
            }
        }
        if (adIds.size() > 0) {
            chatListPrefetcher.startCoolOff();
            Logger.debug(logPrefix + "Removing browsed ChatList ads " + adIds);
            AdStore.removeAds(adIds);
        }
    }

    /**
     * Defaults to 1 unless the setting is loaded with state YES. Negative values fall back to 1,
     * while 0 is accepted, unlike chatFreq and firstChatListInsertPos, which also reject 0.
     */
    public final int getMinChatsRequired() {
        int minChatsRequired = 1;
        ConfigEntry setting = super.getGlobal("adUISettings");
        if (setting.state == TriState.YES) {
            minChatsRequired = setting.getValueJson().optInt("minChatsRequired", 1);
            if (minChatsRequired < 0) {
                Logger.warn("%sInvalid value for %s using default %d", logPrefix, "minChatsRequired", 1);
                minChatsRequired = 1;
            }
        }
        return minChatsRequired;
    }

    /**
     * Defaults to 3. Negative values fall back to 3; zero turns chat list ads off.
     */
    public final int getMaxChatListAds() {
        int maxChatListAds = 3;
        ConfigEntry setting = super.getGlobal("adUISettings");
        if (setting.state == TriState.YES) {
            maxChatListAds = setting.getValueJson().optInt("maxChatListAds", 3);
            if (maxChatListAds < 0) {
                Logger.warn("%sInvalid value for %s using default %d", logPrefix, "maxChatListAds", 3);
                maxChatListAds = 3;
            }
        }
        return maxChatListAds;
    }

    /**
     * Defaults to 4 unless the setting is loaded with state YES; zero or negative values fall back
     * to 4.
     */
    public final int getChatFrequency() {
        int chatFreq = 4;
        ConfigEntry setting = super.getGlobal("adUISettings");
        if (setting.state == TriState.YES) {
            chatFreq = setting.getValueJson().optInt("chatFreq", 4);
            if (chatFreq <= 0) {
                Logger.warn("%sInvalid value for %s using default %d", logPrefix, "chatFreq", 4);
                chatFreq = 4;
            }
        }
        return chatFreq;
    }

    /**
     * Defaults to 2 under the same rules; zero or negative values fall back to 2.
     */
    public final int getFirstChatListInsertPos() {
        int firstChatListInsertPos = 2;
        ConfigEntry setting = super.getGlobal("adUISettings");
        if (setting.state == TriState.YES) {
            firstChatListInsertPos = setting.getValueJson().optInt("firstChatListInsertPos", 2);
            if (firstChatListInsertPos <= 0) {
                Logger.warn("%sInvalid value for %s using default %d", logPrefix, "firstChatListInsertPos", 2);
                firstChatListInsertPos = 2;
            }
        }
        return firstChatListInsertPos;
    }

    /**
     * Moves the first insert slot up for short chat lists, then steps past a reserved first slot.
     * With defaults (first slot 2, minimum chats 1), chatListPosition 0 or 1 gives 2; with
     * firstChatListInsertPos 4, chatListPosition 2 gives 3 and 6 gives 4. If the result is at most
     * 1 and the application's ads model reports the first position reserved, one is added, so 1
     * becomes 2.
     */
    public final int getInsertPosition(int chatListPosition) {
        int position = getFirstChatListInsertPos();
        if (chatListPosition >= getMinChatsRequired() && chatListPosition < position) {
            position = chatListPosition + 1;
        }
        return position <= getMinimumInsertPos()
                && BbmApplication.getAdsModel().isFirstPositionReserved()
                ? position + 1
                : position;
    }

    public static int getMinimumInsertPos() {
        return 1;
    }

    /**
     * Acts only on ads stored as pre-positioned. It sends a fresh opportunity id with no ordering
     * index, records an Inserted banner action, and drops the id so this happens once per ad.
     */
    public final void prePositionChatListAd(AdData ad) {
        if (prePositionedAdIds.contains(ad.adId)) {
            requestPositionChange(ad.adId, null, UUID.randomUUID().toString());
            AdStore.recordAction(TrackAction.Inserted, TrackAdFormat.Banner, ad.adId, true);
            removePrePositionedAd(ad.adId);
        }
    }

    /**
     * Saves the set only when the id was present.
     */
    public final void removePrePositionedAd(String adId) {
        if (prePositionedAdIds.contains(adId)) {
            Logger.debug(logPrefix + "Remove chat list ad " + adId + " from pre-positioned list");
            prePositionedAdIds.remove(adId);
            BbmApplication.getSettings().setPrePositionedChatListAdIds(prePositionedAdIds);
        }
    }
}
