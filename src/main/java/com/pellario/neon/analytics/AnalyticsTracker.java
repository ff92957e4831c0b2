package com.pellario.neon.analytics;

import android.content.Context;
import android.os.SystemClock;

import com.pellario.neon.BbmCoreError;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.model.Message2;
import com.pellario.neon.tasks.BackgroundTask2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Counts and times what the user does and records analytics events as the callers hand them.
 * Recorded events stay in {@link #eventSink}; nothing is sent to an analytics server.
 */
public final class AnalyticsTracker {
    static final String APP_STARTS_KEY = "mixpanel_number_of_app_starts";

    private final Context context;
    private final Executor prefsExecutor = Executors.newSingleThreadExecutor();
    /** Start times (elapsed realtime) of the running timers, by key. */
    private final Map<Object, Long> timerStarts = new HashMap<>();
    /** Seconds spent under each stopped timer, by key. */
    final Map<Object, Long> timings = new HashMap<>();

    /** Every event recorded so far, with its "event" name and its properties. */
    public final List<JSONObject> eventSink = new ArrayList<>();
    public final LifecycleRegistrar lifecycleTracker;
    public final BackgroundTask2 sessionMonitor = new EcoIdRegistrationTask(this);
    public final SetupTracker userTracker = new SetupTracker();
    public final EventListener connectionListener = new RecallResultListener(this);
    String ecoIdHash = "";

    public int recalledMessageCount;
    public int failedRecallCount;
    public int bbidErrorCount;
    public int lastBbidError;
    public int bbmCoreErrorCount;
    public BbmCoreError lastBbmCoreError;
    public int addFriendsCount;
    public int inviteFriendsCount;
    public int sentAddFriendsCount;
    public int sentInviteFriendsCount;
    public int deviceSwitchCancelCount;
    public int deviceSwitchContinueCount;
    public int groupChatsStarted;
    public int postedPictureCount;
    public int glympseViewCount;
    public int friendsShownCount;
    public int conversationPaneTimer;
    public int chatListVisits;
    public int chatListVisitTotal;
    public int feedsVisits;
    public boolean feedsTabViewed;
    public int deviceSwitchClicks;
    public int freshSetupClicks;
    public int pykInviteClicks;
    public int subscriptionsViewCount;
    public int topPicksViewCount;
    public int stickersViewCount;
    public int invitesSent;
    public int setupErrorCount;
    public BbmCoreError lastSetupError;
    public int pinInviteCount;
    public int glympseSentCount;
    public long glympseSentMinutesSum;
    public long glympseSentMinutesAverage;
    public int readCount;
    public long totalReadDelay;
    public long averageReadDelay;
    public int fileCount;
    public long totalSize;
    public long averageSize;
    /** Pictures viewed, by the view time they had: 1, 3, 5, 10, 25 or 60 seconds, and in all. */
    public int view1s;
    public int view3s;
    public int view5s;
    public int view10s;
    public int view25s;
    public int view60s;
    public int viewCount;
    /** Ephemeral messages sent, by their time limit, and in all. */
    public int ephemeralOneSec;
    public int ephemeralThreeSec;
    public int ephemeralFiveSec;
    public int ephemeralTenSec;
    public int ephemeralTwentyFiveSec;
    public int ephemeralSixtySec;
    public int ephemeralCount;
    public long timeInSplash;
    public long timeInLogin;
    public long timeInSettingUpBbm;
    public long timeInFindFriendsLoading;
    public long timeInDeviceSwitchLoading;
    public long timeInDeviceSwitch;
    public long timeInAddFriends;
    public long timeInInviteFriends;
    public long timeInSetupError;

    public AnalyticsTracker(Context context) {
        this.context = context;
        this.lifecycleTracker = new LifecycleRegistrar((android.app.Application) context.getApplicationContext());
    }

    /** Adds one to the counter stored in the preferences under key, off the calling thread. */
    public void increment(Context context, String key) {
        prefsExecutor.execute(new PrefCounterIncrement(this, context, key));
    }

    /** Counts one occurrence of the error code, as increment does for any key. */
    public void reportError(String errorCode) {
        increment(context, errorCode);
    }

    public void startTiming(Object key) {
        timerStarts.put(key, SystemClock.elapsedRealtime());
    }

    /** Adds the seconds since the matching start to the key's total; without a start, nothing. */
    public void stopTiming(Object key) {
        Long start = timerStarts.remove(key);
        if (start == null) {
            return;
        }
        long total = (timings.containsKey(key) ? timings.get(key) : 0L)
                + (SystemClock.elapsedRealtime() - start) / 1000;
        timings.put(key, total);
        if (key instanceof AnalyticsProperty) {
            switch ((AnalyticsProperty) key) {
                case TimeInSplash: timeInSplash = total; break;
                case TimeInLogin: timeInLogin = total; break;
                case TimeInSettingUpBbm: timeInSettingUpBbm = total; break;
                case TimeInFindFriendsLoading: timeInFindFriendsLoading = total; break;
                case TimeInDeviceSwitchLoading: timeInDeviceSwitchLoading = total; break;
                case TimeInDeviceSwitch: timeInDeviceSwitch = total; break;
                case TimeInAddFriends: timeInAddFriends = total; break;
                case TimeInInviteFriends: timeInInviteFriends = total; break;
                case TimeInSetupError: timeInSetupError = total; break;
                default: break;
            }
        }
    }

    public void startTimer(Object key) {
        startTiming(key);
    }

    public void stopTimer(Object key) {
        stopTiming(key);
    }

    public void startTimedEvent(Object key) {
        startTiming(key);
    }

    public void endTimedEvent(Object key) {
        stopTiming(key);
    }

    /** Records a BBID error: counts it and keeps its code. */
    public void trackIdsError(int errorCode) {
        bbidErrorCount++;
        lastBbidError = errorCode;
    }

    /** Records one event under its label with the given properties. */
    public void trackEvent(Object event, JSONObject properties) {
        try {
            JSONObject record = new JSONObject(properties == null ? "{}" : properties.toString());
            record.put("event", event.toString());
            synchronized (eventSink) {
                eventSink.add(record);
            }
        } catch (JSONException e) {
            Logger.error(e, "AnalyticsTracker.trackEvent");
        }
    }

    /** The last store page or query error, filled in by the page that met it. */
    public final WebErrorState errorState = new WebErrorState();
    public int adSlotsFilled;
    public int editedMessageCount;

    public WebErrorState getErrorState() {
        return errorState;
    }

    /** Counts a feeds slot that a cached client ad filled. */
    public void notifyAdSlot() {
        adSlotsFilled++;
    }

    /** Counts a sent message that the user recalled to edit it. */
    public void trackMessageEdit(Message2 message) {
        editedMessageCount++;
        track("Message Edit");
    }

    /** Counts a group chat started with this many participants, the user included. */
    public void trackGroupChatStarted(String conversationUri, int participantCount) {
        groupChatsStarted++;
        JSONObject properties = new JSONObject();
        try {
            properties.put("participants", participantCount);
        } catch (JSONException e) {
            Logger.error(e, "AnalyticsTracker.trackGroupChatStarted");
        }
        trackEvent("Group Chat Started", properties);
    }

    public void trackFeedsOpened() {
        track("Feeds Opened");
    }

    public void trackFeedsClosed() {
        track("Feeds Closed");
    }

    /** Times the stay in the feeds tab, from its opening to its closing. */
    public void startFeedsSession() {
        startTiming("feedsSession");
    }

    public void endFeedsSession() {
        stopTiming("feedsSession");
    }

    /** Counts an in-app invite sent to a found contact's PIN. */
    public void trackPinInvite() {
        pinInviteCount++;
    }

    public void track(Object event) {
        trackEvent(event, new JSONObject());
    }

    public void track(Object event, JSONObject properties) {
        trackEvent(event, properties);
    }

    /** Records what the user did at the payment prompt of a store app, the action being the event. */
    public void track(String appId, PaymentPromptAction action) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("appId", appId);
        } catch (JSONException e) {
            Logger.error(e, "AnalyticsTracker.track");
        }
        trackEvent(action, properties);
    }

    /** Records the outcome of a store purchase: its SKU, the billing status and the result. */
    public void track(String sku, String status, TrackingResult result) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("sku", sku);
            properties.put("status", status);
            properties.put("result", result.toString());
        } catch (JSONException e) {
            Logger.error(e, "AnalyticsTracker.track");
        }
        trackEvent(AnalyticsEvent.SubscriptionPurchaseEvent, properties);
    }

    /** Records a sticker pack purchase started with a billing provider (carrier values null for Google Play). */
    public void track(BillingProvider provider, String carrierId, String carrierProductId, String productId, String packId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("provider", provider.toString());
            properties.put("carrierId", carrierId);
            properties.put("carrierProductId", carrierProductId);
            properties.put("productId", productId);
            properties.put("packId", packId);
        } catch (JSONException e) {
            Logger.error(e, "AnalyticsTracker.track");
        }
        trackEvent(AnalyticsEvent.StickerPurchaseEvent, properties);
    }

    /** Records the daily event with the ad events and whether ads are enabled. */
    void sendToMixpanel(Context context, List appEvents, boolean adsEnabled) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("adEvents", appEvents == null ? 0 : appEvents.size());
            properties.put("adsEnabled", adsEnabled);
            properties.put("ecoIdHash", ecoIdHash);
        } catch (JSONException e) {
            Logger.error(e, "AnalyticsTracker.sendToMixpanel");
        }
        trackEvent(AnalyticsEvent.DailyEvent, properties);
    }

    void storeEcoIdHash(String hash) {
        ecoIdHash = hash;
    }

    /** Records the timers still running, so the time spent so far is not lost. */
    public void flush(Context context) {
        for (Object key : new ArrayList<>(timerStarts.keySet())) {
            stopTiming(key);
            startTiming(key);
        }
    }
}
