/*
 * Turns the Facebook callbacks for one NativeAd into loader calls. An error destroys the ad and
 * reports a failed load, a successful load wraps the ad in a ClientAd with its texts and icon URL
 * and hands it on, and a click is only logged. The loader matches replies to its in-flight
 * requests by object, so both reports pass the NativeAd this listener was built with rather than
 * the callback's Ad.
 */
package com.pellario.neon.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.pellario.neon.Logger;

import java.util.UUID;

/**
 * Hears the outcome of one Facebook native ad load and reports it to the loader.
 */
final class FacebookNativeAdListener implements AdListener {
    /** How long a loaded ad may be shown, in seconds. */
    private static final long AD_LIFETIME_SEC = 3600;

    final ClientAdLoader loader;
    final String placementId;
    final NativeAd nativeAd;
    final boolean videoEnabled;
    final int minApplicationMemory;

    FacebookNativeAdListener(ClientAdLoader loader, String placementId, NativeAd nativeAd,
            boolean videoEnabled, int minApplicationMemory) {
        this.loader = loader;
        this.placementId = placementId;
        this.nativeAd = nativeAd;
        this.videoEnabled = videoEnabled;
        this.minApplicationMemory = minApplicationMemory;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Logger.debug("%sFacebook NativeAd with placementId %s failed: %d %s", loader.logTag, placementId,
                adError.getErrorCode(), adError.getErrorMessage());
        // The ad is destroyed before reporting, and the loader ignores the report if this ad is no
        // longer among its requests, for example after its timeout already fired.
        nativeAd.destroy();
        loader.onLoadFailed(nativeAd, adError.getErrorCode(), adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        long now = System.currentTimeMillis() / 1000L;
        // Times are in seconds, so the ad expires an hour after it loads; e.g. loaded at 1000, it
        // expires at 4600.
        ClientAd clientAd = new ClientAd(UUID.randomUUID().toString(), ClientAdType.FACEBOOK_NATIVE_AD,
                nativeAd, now, now + AD_LIFETIME_SEC);
        clientAd.title = text(nativeAd.getAdTitle());
        clientAd.content = text(nativeAd.getAdBody());
        clientAd.callToAction = text(nativeAd.getAdCallToAction());
        if (nativeAd.getAdIcon() != null) {
            clientAd.imageUrl = text(nativeAd.getAdIcon().getUrl());
        }
        loader.onLoaded(nativeAd, clientAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.debug("%sFacebook NativeAd with placementId %s clicked", loader.logTag, placementId);
    }

    private static String text(String value) {
        return value != null ? value : "";
    }
}
