package com.pellario.neon.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads from one client ad network for a ClientWaterfall step: it keeps the request in
 * flight, its backoff and timeout, saves the images of a loaded ad when preloading is on, adds
 * the ad to the model's client ads and reports the outcome to the step through callbackRef.
 */
final class ClientAdLoader extends BackoffState {
    /** What checkLoad answers. */
    static final int SEND = 0;
    static final int IN_FLIGHT = 1;
    static final int PASS = 2;

    final String logTag;
    final WeakReference<Context> contextRef;
    final WeakReference<AdImageLoader> imageLoaderRef;
    /** Memory the application may use, in MB. */
    final long applicationMemory;
    boolean preloadImages;
    /** Loaded ads go to the chat list's client ads instead of the posts'. */
    boolean chatList;
    boolean loading;
    WeakReference<ClientAdCallback> callbackRef;
    /** Network ad objects whose load is in flight; a reply from any other is dropped. */
    final List<Object> requests = new ArrayList<>();
    /** Loaded ads whose images are still being saved. */
    final List<ClientAd> pendingAds = new ArrayList<>();
    int timeoutMillis;
    long lastRequestTime;
    // The request in flight
    String publisherId;
    String opportunityId;
    String providerType;
    boolean instream;
    int totalAds;
    int requestOrdinal;

    private final Handler handler = new Handler(Looper.getMainLooper());

    ClientAdLoader(Context context, AdImageLoader imageLoader, String backoffTable,
            AdLocation placement, long applicationMemory, boolean preloadImages) {
        super(backoffTable);
        this.logTag = String.format("%s[%s]: ", ClientAdLoader.class.getName(), placement);
        this.contextRef = new WeakReference<>(context);
        this.imageLoaderRef = new WeakReference<>(imageLoader);
        this.applicationMemory = applicationMemory;
        this.preloadImages = preloadImages;
    }

    /** A load that gives no answer within the timeout counts as failed; 0 or less waits forever. */
    void setTimeout(int timeoutSec) {
        timeoutMillis = Math.max(timeoutSec, 0) * 1000;
    }

    /**
     * Whether a load may be sent for publisherId now: SEND, IN_FLIGHT when one is still loading,
     * or PASS when the request goes to the next step (backing off, ads still to hand on, no
     * publisherId or no context).
     */
    int checkLoad(String publisherId) {
        long now = System.currentTimeMillis();
        if (backoffTime > now) {
            Logger.debug("%sNext load allowed in %d sec; ignore requesting with publisherId: %s",
                    logTag, (backoffTime - now) / 1000L, publisherId);
            return PASS;
        } else if (hasPendingAds()) {
            flushPendingAds();
            return PASS;
        } else if (loading) {
            Logger.debug("%sA load is in progress; ignore requesting with publisherId: %s", logTag, publisherId);
            return IN_FLIGHT;
        } else if (publisherId == null || publisherId.isEmpty()) {
            Logger.error("%sInvalid publisherId; ignore requesting", logTag);
            return PASS;
        } else if (contextRef.get() == null) {
            Logger.debug("%sThe user left the context; ignore requesting", logTag);
            return PASS;
        }
        return SEND;
    }

    /** Notes the request whose load is about to be sent under the network object request. */
    void startRequest(Object request, String publisherId, String opportunityId, String providerType,
            int requestOrdinal, int totalAds, boolean instream) {
        loading = true;
        requests.add(request);
        this.publisherId = publisherId;
        this.opportunityId = opportunityId;
        this.providerType = providerType;
        this.requestOrdinal = requestOrdinal;
        this.totalAds = totalAds;
        this.instream = instream;
        lastRequestTime = System.currentTimeMillis();
    }

    boolean hasPendingAds() {
        return !pendingAds.isEmpty();
    }

    /** Hands on the loaded ads without waiting for their images. */
    void flushPendingAds() {
        for (ClientAd ad : new ArrayList<>(pendingAds)) {
            deliver(ad);
        }
    }

    private ClientAdCallback callback() {
        return callbackRef != null ? callbackRef.get() : null;
    }

    /**
     * Called once the last of requests has been sent: tracks the request and arms the timeout.
     */
    void onRequestSent() {
        ClientAdCallback callback = callback();
        if (callback != null) {
            callback.trackRequest(publisherId, opportunityId, requestOrdinal, instream);
        }
        if (timeoutMillis > 0 && !requests.isEmpty()) {
            final Object request = requests.get(requests.size() - 1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (requests.contains(request)) {
                        Logger.debug("%sLoading a ClientAd with publisherId %s timed out", logTag, publisherId);
                        onLoadFailed(request, -1, "Timeout");
                    }
                }
            }, timeoutMillis);
        }
    }

    /** The network gave no ad for the request: back off and let the waterfall go on. */
    void onLoadFailed(Object request, int errorCode, String message) {
        if (!requests.remove(request)) {
            return;
        }
        loading = false;
        backOff(System.currentTimeMillis());
        Logger.debug("%sNo ClientAd for publisherId %s: %d %s; next load allowed in %d sec", logTag,
                publisherId, errorCode, message, (backoffTime - System.currentTimeMillis()) / 1000L);
        ClientAdCallback callback = callback();
        if (callback != null) {
            callback.onAdLoadFailed(publisherId, opportunityId, requestOrdinal, errorCode, message,
                    totalAds, instream);
        }
    }

    /** The network gave the ad for the request; its image is saved first when preloading is on. */
    void onLoaded(Object request, final ClientAd ad) {
        if (!requests.remove(request)) {
            return;
        }
        loading = false;
        resetBackoff();
        pendingAds.add(ad);
        final AdImageLoader imageLoader = imageLoaderRef.get();
        if (!preloadImages || imageLoader == null || ad.imageUrl == null || ad.imageUrl.isEmpty()) {
            deliver(ad);
            return;
        }
        final String publisherId = this.publisherId;
        final String opportunityId = this.opportunityId;
        final int requestOrdinal = this.requestOrdinal;
        final int totalAds = this.totalAds;
        final boolean instream = this.instream;
        final int timeout = timeoutMillis > 0 ? timeoutMillis : 30000;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = null;
                AdImageLoader.SaveException failure = null;
                try {
                    path = imageLoader.saveImage(ad.imageUrl, timeout);
                } catch (AdImageLoader.SaveException e) {
                    failure = e;
                }
                final String savedPath = path;
                final AdImageLoader.SaveException error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            ad.avatarPath = savedPath;
                            deliver(ad);
                        } else if (pendingAds.remove(ad)) {
                            ClientAdCallback callback = callback();
                            if (callback != null) {
                                callback.onImageLoadFailed(publisherId, opportunityId, requestOrdinal,
                                        ad.id, error.errorType, -1, error.getMessage(), ad.imageUrl,
                                        false, totalAds, instream);
                            }
                        }
                    }
                });
            }
        }, "ClientAdImage").start();
    }

    private void deliver(ClientAd ad) {
        if (!pendingAds.remove(ad)) {
            return;
        }
        AdsModel model = BbmApplication.getContactsModel();
        if (chatList) {
            model.chatListAds.add(ad);
        } else {
            model.clientAds.add(ad);
        }
        ClientAdCallback callback = callback();
        if (callback != null) {
            callback.onAdLoaded(publisherId, opportunityId, requestOrdinal, ad.id);
        }
    }
}
