/*
 * Handles requestPostAdError events for a ServerWaterfallAdLoader, which registers this listener
 * in start(). A response counts only if its cookie equals the loader's requestCookie. When it
 * does, the pending queue is cleared and either the opportunity is completed or the request falls
 * through to the client waterfall through requestNextAd. That call uses totalAds and instream
 * taken from the queued head request.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

import org.json.JSONException;

final class PostAdErrorListener implements EventListener {
	final ServerWaterfallAdLoader loader;

	PostAdErrorListener(ServerWaterfallAdLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onEvent(EventMessage eventMessage) {
		if (eventMessage.type.equals("requestPostAdError")) {
			Logger.debug("%sHandle requestPostAdError", loader.provider.logTag);
			try {
				String cookie = eventMessage.data.optString("cookie");
				// optString gives an empty string for a missing key, so a response with no cookie,
				// or one sent before the cookie was replaced by stop and start, is ignored.
				if (cookie == null || !cookie.equals(loader.requestCookie))
					Logger.debug("%srequestPostAdError ignore response, unmatched cookie, not going to request ClientAds", loader.provider.logTag);
				else {
					int totalAds;
					int nextRequestOrdinal;
					boolean allowClientRetrieveAd;
					// An empty queue or a null head gives totalAds 0 and instream false.
					if (loader.pending.size() > 0) {
						AdRequest request = loader.pending.get(0);
						if (request != null) {
							totalAds = request.totalAds;
							allowClientRetrieveAd = request.instream;
						} else {
							allowClientRetrieveAd = false;
							totalAds = 0;
						}
					} else {
						allowClientRetrieveAd = false;
						totalAds = 0;
					}

					// The queue is cleared before the JSON is read, so a JSONException below still
					// leaves it empty.
					loader.pending.clear();

					nextRequestOrdinal = eventMessage.data.getInt("nextRequestOrdinal");
					loader.provider.opportunityId = eventMessage.data.getString("opportunityId");

					if (!eventMessage.data.getBoolean("allowClientRetrieveAd")) {
						Logger.debug("%sallowClientRetrieveAd=false, not going to request ClientAds", loader.provider.logTag);
						AdStore.completeOpportunity(loader.provider.opportunityId);
					} else {
						ServerWaterfallAdLoader adLoader = loader;
						String opportunityId = loader.provider.opportunityId;

						// Passes the server's ordinal minus one, for example 3 becomes 2. The last
						// flag comes from the queued request's instream; the event's own flag only
						// decides whether to go on at all.
						adLoader.requestNextAd(opportunityId, nextRequestOrdinal - 1, totalAds, allowClientRetrieveAd);
					}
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
