/*
 * Handles requestPostAdSuccess events for a ServerWaterfallAdLoader. When the cookie matches, it
 * stores the opportunityId on the mediator, clears the pending queue and completes the opportunity
 * in AdStore, without falling back to client ads.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

import org.json.JSONException;

final class PostAdSuccessListener implements EventListener {
	final ServerWaterfallAdLoader loader;

	PostAdSuccessListener(ServerWaterfallAdLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onEvent(EventMessage eventMessage) {
		if (eventMessage.type.equals("requestPostAdSuccess")) {
			Logger.debug("%sHandle requestPostAdSuccess", loader.provider.logTag);
			try {
				String cookie = eventMessage.data.optString("cookie");

				// A missing cookie comes back as an empty string and never matches, so such a
				// response is ignored.
				if (cookie == null || !cookie.equals(loader.requestCookie)) {
					Logger.debug("%srequestPostAdSuccess ignore response, unmatched cookie", loader.provider.logTag);
				} else {
					// nextRequestOrdinal is optional and is only logged; opportunityId is
					// required, and without it a JSONException is thrown before any state changes.
					int nextRequestOrdinal = eventMessage.data.optInt("nextRequestOrdinal", 0);
					String opportunityId = eventMessage.data.getString("opportunityId");

					Logger.debug("%sSuccessfully handle PostAd request with opportunityId %s and nextRequestOrdinal%d", loader.provider.logTag, opportunityId, Integer.valueOf(nextRequestOrdinal));

					loader.provider.opportunityId = opportunityId;
					loader.pending.clear();

					AdStore.completeOpportunity(opportunityId);
				}
			} catch (JSONException e) {
				Logger.error("%sError parsing requestPostAdError: %s", loader.provider.logTag, e.toString());
			}
		}
	}

	@Override
	public final void onReset() {
	}
}
