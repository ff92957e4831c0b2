/*
 * Handles the head of a ClientWaterfall's pending request queue. It either loads an ad with the
 * configured publisherId, passes the request on through requestNextAd, or clears the whole queue.
 * The queue is cleared when the host already holds unpositioned ads, when the head is null, or
 * when the global adsEnabled setting is off. attempt() returns true on every path.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

final class ClientAdRequestMonitor extends ConditionalTask {
	final ClientWaterfall loader;

	ClientAdRequestMonitor(ClientWaterfall loader) {
		this.loader = loader;
	}

	@Override
	protected final boolean attempt() throws TaskException {
		Logger.debug("%sClientAdRequestMonitor running for ClientAd with adProviderType=%s", loader.host.logTag, loader.providerType);

		// If the host still has any unpositioned ads, every queued request is dropped, not just
		// the head.
		if (loader.host.unpositionedAds.size() > 0) {
			Logger.debug("%sThe size of un-positioned ClientAd list is %d; ignore requesting ClientAd with adProviderType=%s", loader.host.logTag, loader.host.unpositionedAds.size(),
			         loader.providerType);
			loader.pending.clear();
		} else if (!loader.pending.isEmpty()) {
			// Only the head is read here; it is not removed from the queue.
			AdRequest request = loader.pending.get(0);
			if (request == null) {
				Logger.error("%sRequest parameters should not be null", loader.host.logTag);
				loader.pending.clear();
			} else {
				ConfigEntry adsEnabled = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adsEnabled");

				// While adsEnabled is still MAYBE, the request is passed to requestNextAd without
				// checking the value or the publisherId.
				if (adsEnabled.state == TriState.MAYBE)
					loader.requestNextAd(request.opportunityId, request.requestOrdinal, request.totalAds, request.instream);
				else {
					// A missing value counts as disabled.
					if (!adsEnabled.json.optBoolean("value", false)) {
						Logger.debug("%sAds are disabled; ignore requesting ClientAd with adProvider type=%s", loader.host.logTag, loader.providerType);
						loader.pending.clear();
					} else if (loader.settings == null) {
						Logger.error("%sInvalid publisherId; failed requesting a ClientAd with adProvider type=%s", loader.host.logTag, loader.providerType);
						loader.requestNextAd(request.opportunityId, request.requestOrdinal, request.totalAds, request.instream);
					} else {
						String publisherId = loader.settings.optString("publisherId", "");
						if (publisherId.isEmpty()) {
							Logger.error("%sInvalid publisherId; failed requesting a ClientAd with adProvider type=%s", loader.host.logTag, loader.providerType);
							loader.requestNextAd(request.opportunityId, request.requestOrdinal, request.totalAds, request.instream);
						} else
							loader.loadAd(publisherId, request.opportunityId, request.requestOrdinal, request.totalAds, request.instream);
					}
				}
			}
		}
		return true;
	}
}
