/*
 * A ClientWaterfall step that loads native ads through com.facebook.ads.NativeAd, using the
 * placement id given as siteId. loadAd runs a chain of checks on the shared ClientAdLoader:
 * backoff time, queued ads, a load already in progress, an empty id, and a released context. Only
 * when all of them pass does it create a NativeAd, store the request parameters on the loader and
 * start loading. When nothing was requested and no load is in progress, the request moves on
 * through requestNextAd. The video and memory settings come from config, both at construction and
 * in updateConfig.
 */
package com.pellario.neon.ads;

import com.pellario.neon.Logger;
import com.pellario.neon.util.StringUtils;

import java.util.EnumSet;

import org.json.JSONObject;

final class FacebookNativeAdLoader extends ClientWaterfall {
	/**
	 * Used for minApplicationMemory only when a non-null config lacks that key.
	 */
	private final int defaultMinMemory = 80;
	private boolean enableVideo;
	private int minApplicationMemory;
	final AdRequestMediator manager;

	public FacebookNativeAdLoader(AdRequestMediator mediator, int priority, JSONObject config, AdRequestListener listener) {
		super(mediator, AdProviderType.FACEBOOKNATIVE, priority, config, listener);
		manager = mediator;
		applyConfig(config);
	}

	@Override
	protected final void loadAd(String siteId, String appIdOrAdUnit, int nextRequestOrdinal, int totalAds, boolean hasDiscards) {
		// With no loader, nothing is requested and requestNextAd is not called either.
		if (loader == null)
			Logger.error("%Unexpected clientLoader null. Ignore requesting ads for %s ", manager.logTag, providerType.toString());
		else {
			ClientAdLoader loader = this.loader;
			String providerName = providerType.toString();
			boolean videoEnabled = enableVideo;
			int minMemory = minApplicationMemory;
			Logger.debug("Request facebook NativeAd with publisherId %s", siteId);
			long currentTimeMillis = System.currentTimeMillis();
			boolean requested;
			// backoffTime is in epoch milliseconds. Example: 5500 ms left logs as 5 sec because of
			// integer division.
			if (loader.backoffTime > currentTimeMillis) {
				Logger.debug("%sNext time allowed to load a facebook NativeAd is in %d sec; ignore requesting facebook NativeAd with publisherId: %s",
				         loader.logTag, Long.valueOf((loader.backoffTime - currentTimeMillis) / 1000L), siteId);
				requested = false;
			} else if (loader.hasPendingAds()) {
				loader.flushPendingAds();
				requested = false;
			} else if (loader.loading) {
				Logger.debug("%sA request for loading a facebook NativeAd is in progress, ignore requesting facebook NativeAd with publisherId: %s",
				         loader.logTag, siteId);
				requested = true;
			} else if (StringUtils.isEmpty(siteId)) {
				Logger.error("%sInvalid placementId id; ignore requesting Facebook Native", loader.logTag);
				requested = false;
			} else if (loader.contextRef.get() == null) {
				Logger.debug("%sThe user leaves context, ignore requesting Facebook Native", loader.logTag);
				requested = false;
			} else {
				// Set before the load starts, so any later loadAd call takes the in-progress
				// branch until the flag is cleared.
				loader.loading = true;
				com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(loader.contextRef.get(), siteId);
				nativeAd.setAdListener(new FacebookNativeAdListener(loader, siteId, nativeAd, videoEnabled, minMemory));
				loader.requests.add(nativeAd);
				// appIdOrAdUnit is stored as the opportunity id and hasDiscards as instream.
				loader.opportunityId = appIdOrAdUnit;
				loader.publisherId = siteId;
				loader.providerType = providerName;
				loader.instream = hasDiscards;
				loader.totalAds = totalAds;
				// Stores the ordinal one past the one passed in, for example 2 becomes 3; the
				// requestNextAd call below receives the original value.
				loader.requestOrdinal = nextRequestOrdinal + 1;
				// Images are cached only when video is enabled and enough application memory is available
				EnumSet<com.facebook.ads.NativeAd.MediaCacheFlag> cacheFlags = loader.preloadImages && videoEnabled && loader.applicationMemory >= minMemory
						? EnumSet.of(com.facebook.ads.NativeAd.MediaCacheFlag.IMAGE) : EnumSet.of(com.facebook.ads.NativeAd.MediaCacheFlag.NONE);
				// Loading runs in the background; its results go to the FacebookNativeAdListener
				// attached above.
				nativeAd.loadAd(cacheFlags);
				loader.lastRequestTime = System.currentTimeMillis();
				loader.onRequestSent();
				Logger.debug("%sA Request to load a facebook NativeAd sent with publisherId: %s", loader.logTag, siteId);
				requested = true;
			}
			// Any path that set requested to false hands the request to the next provider.
			if (!requested)
				requestNextAd(appIdOrAdUnit, nextRequestOrdinal, totalAds, hasDiscards);
		}
	}

	@Override
	public final void updateConfig(int priority, JSONObject config) {
		super.updateConfig(priority, config);

		applyConfig(config);

		Logger.debug("%sUpdated enableVideo=%b, minApplicationMemory=%d for %s", manager.logTag, Boolean.valueOf(enableVideo), Integer.valueOf(minApplicationMemory),
		         providerType.toString());
	}

	/**
	 * If config is null at construction, enableVideo stays false and minApplicationMemory stays 0,
	 * not 80, because the default is applied only through optInt.
	 */
	private void applyConfig(JSONObject config) {
		if (config != null) {
			enableVideo = config.optBoolean("enableVideo", false);

			minApplicationMemory = config.optInt("minApplicationMemory", defaultMinMemory);
		}
	}
}
