/*
 * Handles requestChatListAdError events for a ServerWaterfall and acts only when the event's
 * cookie equals the owner's. Any other cookie, or a null owner cookie after stop, is ignored. On a
 * match it takes the batch size and prefetch flag from the first queued AdRequest, clears the
 * queue and stores the event's opportunityId on the host. Then it either completes the opportunity
 * in AdStore or passes it to owner.requestNextAd for client-side loading.
 */
package com.pellario.neon.ads;

import org.json.JSONException;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

final class ChatListAdErrorHandler implements EventListener {
    final ServerWaterfall owner;

    ChatListAdErrorHandler(ServerWaterfall owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(EventMessage e) {
        if (e.type.equals("requestChatListAdError")) {
            Logger.debug("%sHandle requestChatListAdError", this.owner.host.logTag);
            try {
                String cookie = e.data.optString("cookie");
                if (cookie != null && cookie.equals(this.owner.cookie)) {
                    int batchSize = 0;
                    boolean alsoPrefetch = false;
                    // Must read before the queue is cleared below; an empty queue leaves batch
                    // size 0 and prefetch off.
                    if (this.owner.pending.size() > 0)  {
                        AdRequest adRequest = this.owner.pending.get(0);
                        if (adRequest != null)  {
                            batchSize = adRequest.ordinal;
                            alsoPrefetch = adRequest.prefetch;
                        }
                    }
                    this.owner.pending.clear();
                    // getInt, getString and getBoolean throw JSONException on a missing or
                    // mistyped key. By then the queue is already cleared, and a failure at
                    // allowClientRetrieveAd leaves host.opportunityId already replaced.
                    int nextRequestOrdinal = e.data.getInt("nextRequestOrdinal");
                    this.owner.host.opportunityId = e.data.getString("opportunityId");
                    boolean allowClientRetrieveAd = e.data.getBoolean("allowClientRetrieveAd");
                    // if allowClientRetrieveAd is false, client should not request ClientAd WaterFallQueue
                    // if it's true, client should follow its internal waterfall queue
                    if (allowClientRetrieveAd == false) {
                        Logger.debug("%sallowClientRetrieveAd=false, not going to request ClientAds",
                                this.owner.host.logTag);
                        AdStore.completeOpportunity(this.owner.host.opportunityId);
                    } else {
                        // The server's next ordinal is decremented before handing on; a value of 3
                        // is passed as 2.
                        this.owner.requestNextAd(this.owner.host.opportunityId, nextRequestOrdinal - 1, batchSize, alsoPrefetch);
                    }
                } else {
                    Logger.debug("%srequestChatListAdError ignore response, unmatched cookie, not going to request ClientAds",
                            this.owner.host.logTag);
                }
            } catch (JSONException ex) {
                Logger.error("%sError parsing requestChatListAdError: %s",
                        this.owner.host.logTag, ex.toString());
            }
        }
    }

    @Override
    public final void onReset() {}
}
