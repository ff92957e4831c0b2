package com.pellario.neon.ads;

import com.pellario.neon.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One step of an ad waterfall. The mediator asks the first step through getAd; a step that gives
 * no ad hands the request on with requestNextAd, and the mediator's listener asks the step at
 * orderIndex + 1.
 */
abstract class AdRequester {
    final AdRequestMediator host;
    final AdProviderType providerType;
    /** Place of this step in the mediator's list. */
    int orderIndex;
    /** The waterfall entry this step was made from; null for a default server waterfall. */
    JSONObject settings;
    final AdRequestListener listener;
    /** Requests taken but not answered yet; the steps run one at a time, so it holds at most one. */
    final ArrayList<AdRequest> pending = new ArrayList<>();

    AdRequester(AdRequestMediator host, AdProviderType providerType, int orderIndex,
            JSONObject settings, AdRequestListener listener) {
        this.host = host;
        this.providerType = providerType;
        this.orderIndex = orderIndex;
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Asks this step for batchSize ads at the opportunity. requestOrdinal is the ordinal of the
     * last request made at it (0 for none).
     */
    public final void getAd(String opportunityId, int requestOrdinal, int batchSize, boolean prefetch) {
        Logger.debug("%sgetAd from adProviderType=%s, orderIndex=%d, opportunityId=%s",
                host.logTag, providerType, orderIndex, opportunityId);
        requestAd(opportunityId, requestOrdinal, batchSize, prefetch);
    }

    public abstract void requestAd(String opportunityId, int requestOrdinal, int batchSize, boolean prefetch);

    /**
     * Hands the request on to the next step of the waterfall.
     */
    public void requestNextAd(String opportunityId, int requestOrdinal, int batchSize, boolean prefetch) {
        if (listener != null) {
            listener.onRequestFailed(orderIndex, opportunityId, requestOrdinal, batchSize, prefetch);
        }
    }

    /**
     * Readies the step for requests; server steps start listening for the core's replies.
     */
    public void prepare() {
        start();
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    /** Drops what the ad network is still loading for this step. */
    public void stopLoading() {
    }

    /**
     * Used when the step leaves the waterfall: nothing more is asked or loaded.
     */
    public void cancel() {
        stop();
        stopLoading();
    }

    /**
     * Moves the step to a new place and gives it the entry read for it from the new waterfall.
     */
    public void updateConfig(int orderIndex, JSONObject settings) {
        this.orderIndex = orderIndex;
        this.settings = settings;
    }
}
