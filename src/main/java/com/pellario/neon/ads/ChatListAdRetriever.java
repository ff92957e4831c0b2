/*
 * A ConditionalTask that sends a ServerWaterfall's first queued chat-list request to AdStore. It
 * acts only once the adsEnabled, enableChatListAds and scrollBatchSize entries have all left the
 * MAYBE state. attempt returns false while any of them is MAYBE, and true once it has sent,
 * dropped or found nothing to send. Sending does not empty the queue; the success and error
 * handlers clear it when the response with the matching cookie arrives.
 */
package com.pellario.neon.ads;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

final class ChatListAdRetriever extends ConditionalTask {
    final ServerWaterfall owner;

    ChatListAdRetriever(ServerWaterfall owner) {
        this.owner = owner;
    }

    @Override
    protected final boolean attempt() throws TaskException {
        // Check for conditions
        ConfigEntry enableAds = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adsEnabled");
        ConfigEntry enableListAds = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("enableChatListAds");
        ConfigEntry batchSize = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("scrollBatchSize");

        if (enableAds.state == TriState.MAYBE || enableListAds.state == TriState.MAYBE
                || batchSize.state == TriState.MAYBE) {
            return false;
        }

        if (!enableAds.json.optBoolean("value", false)
                || !enableListAds.json.optBoolean("value", false)) {
            Logger.error("%sAds in ChatList are not enabled. Not going to request ChatListAds");
            // Either flag off drops every queued request.
            this.owner.pending.clear();
            return true;
        }

        if (this.owner.pending.isEmpty()) {
            Logger.debug("%sNo request on queue", this.owner.host.logTag);
            return true;
        }

        AdRequest request = this.owner.pending.get(0);
        if (request == null) {
            Logger.error("%sFailed to request ChatListAds. The AdRequest should not be null.",
                    this.owner.host.logTag);
            this.owner.pending.clear();
            return true;
        }
        // A negative ordinal is sent as 0; for example, -2 becomes 0.
        int batch = Math.max(0, request.ordinal);

        AdStore.requestChatListAd(request.prefetch, batch, this.owner.cookie,
                request.opportunityId, this.owner.host.contextRef.get());

        return true;
    }
}
