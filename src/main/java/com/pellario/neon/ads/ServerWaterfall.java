/*
 * Requester that asks the ad service for chat-list ads instead of loading them on the device.
 * start creates a random cookie and registers the success and error handlers with the ad service
 * dispatcher. requestAd queues an AdRequest and starts ChatListAdRetriever, which sends it tagged
 * with that cookie, and the handlers accept only responses carrying it. stop drops the cookie,
 * unregisters the handlers, cancels the task and clears the queue. start must therefore run before
 * requests for their responses to be handled.
 */
package com.pellario.neon.ads;

import java.util.UUID;

import org.json.JSONObject;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.task.ConditionalTask;

final class ServerWaterfall extends AdRequester {
    final AdRequestMediator host;

    String cookie;

    EventListener errorListener = new ChatListAdErrorHandler(this);

    EventListener successListener = new ChatListAdSuccessHandler(this);

    private final ConditionalTask retriever = new ChatListAdRetriever(this);

    public ServerWaterfall(AdRequestMediator host, int orderIndex,
            JSONObject config, AdRequestListener listener) {
        super(host, AdProviderType.SERVERWATERFALL, orderIndex, config, listener);
        this.host = host;
    }

    @Override
    public final void requestAd(String opportunityId, int lastRequestOrdinal, int batchSize, boolean alsoPrefetch) {
        Logger.debug("%sRequest ClientAd with adProviderType=%s, orderIndex=%d, lastRequestOrdinal=%d, batchSize=%d, prefetch=%b",
                this.host.logTag, this.providerType, this.orderIndex, lastRequestOrdinal, batchSize, alsoPrefetch);
        if (this.host.contextRef.get() == null) {
            Logger.debug("%sFailed to request ChatListAd; The context is null", this.host.logTag);
            return;
        }

        // Always request one at a time
        if (retriever.running) {
            Logger.debug("%srequestChatListAd is in progress", this.host.logTag);
            return;
        }
        // The third argument is lastRequestOrdinal + 1; a last ordinal of 4 queues 5.
        this.pending.add(new AdRequest(this.host, opportunityId, lastRequestOrdinal + 1, batchSize, alsoPrefetch));
        Logger.debug("%sRequest chatListAd with opportunityId=%s, lastReqestOrdinal=%d, batchSize=%d, prefetch=%b",
                this.host.logTag, opportunityId, lastRequestOrdinal + 1, batchSize, alsoPrefetch);
        retriever.start();
    }

    @Override
    public final void start() {
        // The null check means repeated start calls register the listeners only once until stop
        // runs.
        if (this.cookie == null) {
            this.cookie = UUID.randomUUID().toString();
            BbmApplication.getContactsModel().adService.dispatcher.addListener(errorListener);
            BbmApplication.getContactsModel().adService.dispatcher.addListener(successListener);
        }
    }

    @Override
    public final void stop() {
        if (this.cookie != null) {
            this.cookie = null;
            BbmApplication.getContactsModel().adService.dispatcher.removeListener(errorListener);
            BbmApplication.getContactsModel().adService.dispatcher.removeListener(successListener);
            retriever.cancel();
            this.pending.clear();
        }
    }

    @Override
    public final void stopLoading() {

    }

}
