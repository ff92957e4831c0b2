/*
 * Loads one AdMob banner, at the size fixed when this step was built, once the waterfall reaches
 * this step. The ClientAdLoader decides for each publisher id whether to pass the request to the
 * next step or to send it. A sent request is keyed by its AdView, which LoadListener later reports
 * to the loader as loaded or failed.
 */
package com.pellario.neon.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pellario.neon.Logger;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Waterfall step that loads AdMob banners of one size on the device. A request it does not send
 * goes to the next step with the same arguments.
 */
final class AdMobBannerRequester extends ClientWaterfall {
    /** How long a loaded banner may be shown, in seconds. */
    private static final long AD_LIFETIME_SEC = 3600;

    final AdSize adSize;

    AdMobBannerRequester(AdRequestMediator mediator, int orderIndex, JSONObject settings,
            AdRequestListener listener) {
        super(mediator, AdProviderType.ADMOBBANNERSIZE, orderIndex, settings, listener);
        // adSize is final, so a later change of this step's settings does not resize the banner.
        adSize = mediator.parseAdSize(settings);
    }

    @Override
    protected final void loadAd(String publisherId, String opportunityId, int requestOrdinal,
            int totalAds, boolean prefetch) {
        // Read once into a local, so the null check and the calls below all use the same loader.
        ClientAdLoader loader = this.loader;
        if (loader == null) {
            Logger.error("%sUnexpected clientLoader null. Ignore requesting ads for %s", host.logTag, providerType);
            return;
        }
        // Any result other than PASS or SEND drops the request here: it is neither sent nor handed
        // on.
        int check = loader.checkLoad(publisherId);
        if (check == ClientAdLoader.PASS) {
            requestNextAd(opportunityId, requestOrdinal, totalAds, prefetch);
        } else if (check == ClientAdLoader.SEND) {
            AdView adView = new AdView(loader.contextRef.get());
            adView.setAdSize(AdSize.toGmsAdSize(adSize));
            adView.setAdUnitId(publisherId);
            adView.setAdListener(new LoadListener(loader, adView));
            // Recorded before loadAd starts the load. The AdView is the key under which onLoaded
            // and onLoadFailed report it. The ordinal is one past the last request made at this
            // opportunity, so 0 becomes 1.
            loader.startRequest(adView, publisherId, opportunityId, providerType.toString(),
                    requestOrdinal + 1, totalAds, prefetch);
            adView.loadAd(new AdRequest.Builder().build());
            loader.onRequestSent();
            Logger.debug("%sA request to load an AdMob banner of size %s sent with publisherId: %s",
                    loader.logTag, adSize, publisherId);
        }
    }

    /**
     * Hears the outcome of one banner's load.
     */
    static final class LoadListener extends AdListener {
        final ClientAdLoader loader;
        final AdView adView;

        LoadListener(ClientAdLoader loader, AdView adView) {
            this.loader = loader;
            this.adView = adView;
        }

        @Override
        public void onAdLoaded() {
            // Times are in whole seconds, so a banner loaded at 1000 s may be shown until 4600 s.
            long now = System.currentTimeMillis() / 1000L;
            loader.onLoaded(adView, new ClientAd(UUID.randomUUID().toString(), ClientAdType.ADMOB_BANNER,
                    adView, now, now + AD_LIFETIME_SEC));
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            loader.onLoadFailed(adView, errorCode, "AdMob error code " + errorCode);
        }
    }
}
