/*
 * Handles requestChatListAdSuccess events for a ServerWaterfall and acts only when the event's
 * cookie equals the owner's. On a match it records the returned opportunityId as the host's
 * adUnitName, clears the pending queue and completes the opportunity in AdStore. Events with any
 * other cookie are logged and ignored.
 */
package com.pellario.neon.ads;

import org.json.JSONException;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

final class ChatListAdSuccessHandler implements EventListener {
    final ServerWaterfall owner;

    ChatListAdSuccessHandler(ServerWaterfall owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(EventMessage e) {
        if (e.type.equals("requestChatListAdSuccess")) {
            Logger.debug("%sHandle requestChatListAdSuccess", this.owner.host.logTag);
            try {
                String cookie = e.data.optString("cookie");
                if (cookie != null && cookie.equals(this.owner.cookie)) {

                    // Both keys are read before any state changes, so a JSONException from a
                    // missing key leaves the queue and host untouched.
                    int nextRequestOrdinal = e.data.getInt("nextRequestOrdinal");
                    String id = e.data.getString("opportunityId");
                    Logger.debug("%sSuccessfully handle ChatListAd request with opportunityId %s and nextRequestOrdinal%d",
                            this.owner.host.logTag, id, nextRequestOrdinal);
                    this.owner.host.adUnitName = id;
                    this.owner.pending.clear();

                    AdStore.completeOpportunity(id);

                } else {
                    Logger.debug("%srequestChatListAdSuccess ignore response, unmatched cookie",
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
