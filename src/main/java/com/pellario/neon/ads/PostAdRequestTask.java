/*
 * Sends the server post-ad request for the head of a ServerWaterfallAdLoader's pending queue. Each
 * request carries the loader's requestCookie, so that PostAdSuccessListener and
 * PostAdErrorListener can match the response. attempt() returns false and does nothing while
 * adsEnabled, scrollEnabled or scrollBatchSize is still MAYBE. Otherwise it returns true, after
 * either clearing the queue because ads are disabled or making one of three AdStore calls.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

final class PostAdRequestTask extends ConditionalTask {
	final ServerWaterfallAdLoader loader;

	PostAdRequestTask(ServerWaterfallAdLoader loader) {
		this.loader = loader;
	}

	@Override
	protected final boolean attempt() throws TaskException {
		boolean shouldRetry = true;
		ConfigEntry adsEnabled = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adsEnabled");
		ConfigEntry scrollEnabled = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("scrollEnabled");
		ConfigEntry scrollBatchSize = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("scrollBatchSize");

		if (adsEnabled.state == TriState.MAYBE)
			shouldRetry = false;
		
		else if (scrollEnabled.state == TriState.MAYBE)
			shouldRetry = false;
		
		else if (scrollBatchSize.state == TriState.MAYBE)
			shouldRetry = false;
		
		else {
			// A missing value counts as false for both settings.
			boolean isAdEnabled = adsEnabled.json.optBoolean("value", false);
			boolean isScrollEnabled = scrollEnabled.json.optBoolean("value", false);

			if (!isAdEnabled)
				loader.pending.clear();
			else if (loader.pending.isEmpty())
				Logger.debug("%sNo request on queue", loader.provider.logTag);
			else {
				// The head stays queued; the response listeners clear the queue.
				AdRequest request = loader.pending.get(0);
				if (request == null) {
					Logger.error("%sFailed to request PostAds. The AdRequest should not be null.", loader.provider.logTag);
					loader.pending.clear();
				} else {
					boolean instreamEnabled = request.instream;

					// Chosen in this order: an instream request uses fetchAds; otherwise, with
					// scrolling enabled, requestScrollPostAds runs with the batch size (0 if the
					// value is missing); otherwise requestPostAds runs. The context and host
					// references are passed as they are, even if they have been released.
					if (instreamEnabled)
						AdStore.fetchAds(true, 0, loader.requestCookie, request.opportunityId, request.requestOrdinal, loader.provider.contextRef.get(), loader.provider.hostRef.get());
					else if (isScrollEnabled)
						AdStore.requestScrollPostAds(scrollBatchSize.json.optInt("value", 0), loader.requestCookie, request.opportunityId, request.requestOrdinal, loader.provider.contextRef.get(), loader.provider.hostRef.get());
					else
						AdStore.requestPostAds(loader.requestCookie, request.opportunityId, request.requestOrdinal, loader.provider.contextRef.get(), loader.provider.hostRef.get());
				}
			}
		}
		return shouldRetry;
	}
}
