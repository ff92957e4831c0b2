/*
 * Base for requesters that load ads on the device through a ClientAdLoader built from the host and
 * config. requestAd queues one AdRequest and starts a ClientAdRequestMonitor task, and subclasses
 * supply loadAd. The loader reports through the ClientAdCallback methods, which record the outcome
 * in AdStore and empty the queue. Both failure callbacks pass the opportunity on through
 * requestNextAd. stop cancels the task, and stopLoading detaches the loader and drops its queued
 * requests.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.StringUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

abstract class ClientWaterfall extends AdRequester implements ClientAdCallback {
    final AdRequestMediator host;
    /**
     * Stays null when the constructor gets a null config; stopLoading and updateConfig check for
     * that.
     */
    protected ClientAdLoader loader;
    /**
     * Its running flag, together with the pending queue, decides whether requestAd accepts a new
     * request.
     */
    private final ConditionalTask retriever = new ClientAdRequestMonitor(this);

    public ClientWaterfall(AdRequestMediator host, AdProviderType adProviderType, int orderIndex,
                           JSONObject config, AdRequestListener listener) {

        super(host, adProviderType, orderIndex, config, listener);
        this.host = host;
        this.settings = config;
        // Without a config no loader is built. Otherwise the loader gets the host's context,
        // listener, placement, start time and preload flag, plus the config's backoffTable, or ""
        // when the key is absent.
        if (this.settings != null) {
            this.loader = new ClientAdLoader(this.host.contextRef.get(), this.host.listenerRef.get(),
                    config.optString("backoffTable", ""), this.host.placement, this.host.startTime,
                    this.host.preloadImages);
            ClientAdLoader created = this.loader;
            if (this == null) {
                if (created.callbackRef != null) {
                    created.callbackRef.clear();
                }
            } else {
                // The loader keeps only a weak reference back to this requester, so it does not
                // keep the requester reachable.
                created.callbackRef = new WeakReference<>(this);
            }
            this.loader.setTimeout(this.host.requestTimeoutSec);
            // if this is for chatlist of chat, set the following
            if (this.host.placement == AdLocation.CHAT_LIST) {
                this.loader.chatList = true;
            }
        }
    }

    @Override
    public final void requestAd(String publisherId, int orderIndex, int batchSize, boolean alsoPrefetch) {
        Logger.debug("%sRequest ClientAd with adProviderType=%s, orderIndex=%d, batchSize=%d",
                this.host.logTag, this.providerType, this.orderIndex, batchSize);
        // Only retrieve when the pendings is empty, if it's not empty, means in progress,
        // wait for response
        if (this.pending.size() > 0 || retriever.running) {
            Logger.debug("%sA request for a ClientAd with adProviderType=%s still in progress",
                    this.host.logTag, this.providerType);
            return;
        }
        // Because a busy requester returns above, this path keeps the queue to one request at
        // most.
        this.pending.add(new AdRequest(this.host, publisherId, orderIndex, batchSize, alsoPrefetch));
        retriever.start();
    }

    protected abstract void loadAd(String publisherId, String mediator, int batchSize,
                                   int orderIndex, boolean alsoPrefetch);

    @Override
    public final void onAdLoadFailed(String publisherId, String adUnitName,
                               int requestOrdinal, int priority, String message, int orderIndex, boolean alsoPrefetch) {
        Logger.debug("%sFailed to load ClientAd with adProviderType=%s and client waterfall orderIndex=%d",
                this.host.logTag, this.providerType, this.orderIndex);

        // Every load failure is recorded as ErrorType.ServerError, whatever the message.
        AdStore.trackClientAdFailure(adUnitName, requestOrdinal, this.providerType.toString(), publisherId,
                String.valueOf(priority), message, ErrorType.ServerError);
        // Passes the opportunity on to the next requester, then empties the queue so requestAd
        // accepts new work.
        requestNextAd(adUnitName, requestOrdinal, orderIndex, alsoPrefetch);
        this.pending.clear();
    }

    @Override
    public final void onImageLoadFailed(String publisherId, String adUnitName,
            int requestOrdinal, String logId, ErrorType2 errorType2, int priority, String message,
            String imageUrl, boolean isSponsorImage, int orderIndex, boolean alsoPrefetch) {
        Logger.debug("%sFailed to load images for ClientAd with adProviderType=%s and client waterfall orderIndex=%d; reason %s",
                this.host.logTag, this.providerType, this.orderIndex,
                StringUtils.forLog(message));

        String l = this.providerType.toString();
        // Sponsor-image and main-image failures are tracked under different ClientResult values.
        ClientResult r = isSponsorImage ? ClientResult.SponsorImageError
                : ClientResult.ImageError;
        // A priority of -1 is sent as null; for example, 2 is sent as "2".
        String p = priority != -1 ? String.valueOf(priority) : null;
        String em = message;
        ErrorType type;
        // Maps the loader's ErrorType2 onto the tracking ErrorType; any value without a case falls
        // back to UnknownError.
        switch (errorType2) {
            case NO_CONNECTION:
                type = ErrorType.NoConnection;
                break;
            case TIMEOUT:
                type = ErrorType.Timeout;
                break;
            case WRITE:
                type = ErrorType.WriteError;
                break;
            case OUT_OFF_MEMORY:
                type = ErrorType.OutOfMemoryError;
                break;
            case SERVER:
                type = ErrorType.ServerError;
                break;
            default:
                type = ErrorType.UnknownError;
        }

        AdStore.trackImageFailure(logId, adUnitName, l, publisherId, requestOrdinal, r, p, em,
                imageUrl, type);
        requestNextAd(adUnitName, requestOrdinal, orderIndex, alsoPrefetch);
        this.pending.clear();
    }

    @Override
    public final void onAdLoaded(String publisherId, String adUnitName, int requestOrdinal, String logId) {
        // Unlike the failure callbacks, success does not call requestNextAd; it records the
        // adUnitName on the host and completes the opportunity.
        this.host.adUnitName = adUnitName;
        AdStore.trackClientAdSuccess(logId, adUnitName, requestOrdinal, this.providerType.toString(), publisherId);
        AdStore.completeOpportunity(adUnitName);
        this.pending.clear();
    }

    @Override
    public final void trackRequest(String publisherId, String adUnitName, int requestOrdinal, boolean alsoPrefetch) {
        Logger.debug("trackClientAdRequest type%s, publisherId %s, requestOrdinal=%d, opportunityId=%s",
                this.providerType.toString(), publisherId, requestOrdinal, adUnitName);
        AdStore.trackClientAdRequest(adUnitName, this.providerType.toString(), publisherId, requestOrdinal, alsoPrefetch);
    }

    /**
     * Nothing to set up; work begins per request in requestAd.
     */
    @Override
    public final void start() {

    }

    @Override
    public final void stop() {
        // Leaves the loader alone; stopLoading is what detaches it.
        retriever.cancel();
        this.pending.clear();
    }

    @Override
    public final void stopLoading() {
        if (this.loader != null) {
            // Keeps this.loader, so later updateConfig calls still reach it. It empties the
            // loader's request list, clears its weak reference to this requester and marks it not
            // loading.
            ClientAdLoader current = this.loader;
            Logger.debug("%sstop loading ClientAds with publisherId: %s",
                    current.logTag, StringUtils.forLog(current.publisherId));
            current.requests.clear();
            if (current.callbackRef != null) {
                current.callbackRef.clear();
            }
            current.loading = false;
        }
    }

    @Override
    public void updateConfig(int orderIndex, JSONObject config) {
        super.updateConfig(orderIndex, config);
        // A null config changes nothing beyond what super.updateConfig did.
        if (config == null) {
            return;
        }
        if (this.loader != null) {
            ClientAdLoader current = this.loader;
            // An absent key reads as "". So a loader holding table "x" that receives a config
            // without the key counts it as a change and resets its backoff.
            String backoffTable = config.optString("backoffTable", "");
            // a changed backoff table discards the previous backoff state
            if (current.backoffTable != null && !current.backoffTable.equals(backoffTable)) {
                current.resetBackoff();
            }
            current.backoffTable = backoffTable;
            // Re-read from the host, so host changes made since construction take effect.
            this.loader.preloadImages = this.host.preloadImages;
            this.loader.setTimeout(this.host.requestTimeoutSec);
        }
    }

}
