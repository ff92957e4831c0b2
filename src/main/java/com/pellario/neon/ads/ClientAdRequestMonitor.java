package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ConfigEntry;
import com.pellario.neon.util.TriState;

/**
 * Takes the head of the loader's request queue and either loads from this provider or passes the
 * request to the next one in the waterfall.
 */
final class ClientAdRequestMonitor extends ConditionalTask {
	final ClientWaterfall loader;

	ClientAdRequestMonitor(ClientWaterfall loader) {
		this.loader = loader;
	}

	@Override
	protected final boolean attempt() throws TaskException {
		Logger.debug("%sClientAdRequestMonitor running for ClientAd with adProviderType=%s", loader.host.logTag, loader.providerType);

		// While any un-positioned ads remain, queued requests are dropped instead of loading more.
		if (loader.host.unpositionedAds.count() > 0) {
			Logger.debug("%sThe size of un-positioned ClientAd list is %d; ignore requesting ClientAd with adProviderType=%s", loader.host.logTag, loader.host.unpositionedAds.count(),
			         loader.providerType);
			loader.requests.clear();
		} else if (!loader.requests.isEmpty()) {
			AdRequest request = loader.requests.get(0);
			if (request == null) {
				Logger.error("%sRequest parameters should not be null", loader.host.logTag);
				loader.requests.clear();
			} else {
				ConfigEntry adsEnabled = ((AdRepository) BbmApplication.getContactsModel()).getGlobal("adsEnabled");

				// When the flag is MAYBE, this provider is skipped and the request is forwarded.
				// The queue is left as it is.
				if (adsEnabled.state == TriState.MAYBE)
					loader.requestFromNext(request.opportunityId, request.requestOrdinal, request.totalAds, request.instream);
				else {
					// A missing "value" counts as disabled.
					if (!adsEnabled.json.optBoolean("value", false)) {
						Logger.debug("%sAds are disabled; ignore requesting ClientAd with adProvider type=%s", loader.host.logTag, loader.providerType);
						loader.requests.clear();
					} else if (loader.config == null) {
						Logger.error("%sInvalid publisherId; failed requesting a ClientAd with adProvider type=%s", loader.host.logTag, loader.providerType);
						loader.requestFromNext(request.opportunityId, request.requestOrdinal, request.totalAds, request.instream);
					} else {
						String publisherId = loader.config.optString("publisherId", "");
						if (publisherId.isEmpty()) {
							Logger.error("%sInvalid publisherId; failed requesting a ClientAd with adProvider type=%s", loader.host.logTag, loader.providerType);
							loader.requestFromNext(request.opportunityId, request.requestOrdinal, request.totalAds, request.instream);
						} else
							loader.loadAd(publisherId, request.opportunityId, request.requestOrdinal, request.totalAds, request.instream);
					}
				}
			}
		}
		// Always returns true, whichever branch ran.
		return true;
	}
}
