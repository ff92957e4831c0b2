/*
 * Loads one AdMob native ad, either content or app install, when the waterfall reaches this step.
 * The ClientAdLoader decides for each publisher id whether to pass the request to the next step or
 * to send it. A sent load uses a single LoadListener for both formats and for failure, and that
 * listener is also the key under which the loader records the request. A loaded ad becomes a
 * ClientAd with null-free text fields and an hour-long lifetime.
 */
package com.pellario.neon.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.pellario.neon.Logger;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Waterfall step that loads AdMob native ads (content or app install) on the device. A request it
 * does not send goes to the next step with the same arguments.
 */
final class AdMobNativeRequester extends ClientWaterfall {
    /** How long a loaded ad may be shown, in seconds. */
    private static final long AD_LIFETIME_SEC = 3600;

    AdMobNativeRequester(AdRequestMediator mediator, int orderIndex, JSONObject settings,
            AdRequestListener listener) {
        super(mediator, AdProviderType.ADMOBNATIVE, orderIndex, settings, listener);
    }

    @Override
    protected final void loadAd(String publisherId, String opportunityId, int requestOrdinal,
            int totalAds, boolean prefetch) {
        ClientAdLoader loader = this.loader;
        if (loader == null) {
            Logger.error("%sUnexpected clientLoader null. Ignore requesting ads for %s", host.logTag, providerType);
            return;
        }
        // Any result other than PASS or SEND leaves the request neither sent nor handed on.
        int check = loader.checkLoad(publisherId);
        if (check == ClientAdLoader.PASS) {
            requestNextAd(opportunityId, requestOrdinal, totalAds, prefetch);
        } else if (check == ClientAdLoader.SEND) {
            // One object serves as the request key and as every callback, so whichever outcome
            // arrives reaches the loader under the same key.
            LoadListener request = new LoadListener(loader);
            // Recorded before the load starts, with the ordinal one past the last request at this
            // opportunity.
            loader.startRequest(request, publisherId, opportunityId, providerType.toString(),
                    requestOrdinal + 1, totalAds, prefetch);
            // Both formats are accepted, so the network may answer with either kind.
            AdLoader adLoader = new AdLoader.Builder(loader.contextRef.get(), publisherId)
                    .forContentAd(request)
                    .forAppInstallAd(request)
                    .withAdListener(request)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
            loader.onRequestSent();
            Logger.debug("%sA request to load an AdMob NativeAd sent with publisherId: %s", loader.logTag, publisherId);
        }
    }

    /**
     * Hears the outcome of one load; it also stands for the load in the loader's requests.
     */
    static final class LoadListener extends AdListener implements
            NativeContentAd.OnContentAdLoadedListener, NativeAppInstallAd.OnAppInstallAdLoadedListener {
        final ClientAdLoader loader;

        LoadListener(ClientAdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Reports under the listener itself, the same key that startRequest recorded.
            loader.onLoadFailed(this, errorCode, "AdMob error code " + errorCode);
        }

        @Override
        public void onContentAdLoaded(NativeContentAd ad) {
            ClientAd clientAd = newAd(ClientAdType.ADMOB_NATIVE_CONTENT, ad, ad.getHeadline(), ad.getBody(),
                    ad.getCallToAction(), ad.getLogo());
            // Only content ads carry an advertiser; app install ads leave sponsorName as newAd set
            // it.
            clientAd.sponsorName = text(ad.getAdvertiser());
            loader.onLoaded(this, clientAd);
        }

        @Override
        public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
            // App install ads use their icon as the picture, where content ads use their logo.
            loader.onLoaded(this, newAd(ClientAdType.ADMOB_NATIVE_APP_INSTALL, ad, ad.getHeadline(),
                    ad.getBody(), ad.getCallToAction(), ad.getIcon()));
        }

        private static ClientAd newAd(ClientAdType type, NativeAd ad, CharSequence title,
                CharSequence body, CharSequence callToAction, NativeAd.Image image) {
            // Times are in whole seconds, so an ad loaded at 1000 s expires at 4600 s.
            long now = System.currentTimeMillis() / 1000L;
            ClientAd clientAd = new ClientAd(UUID.randomUUID().toString(), type, ad, now, now + AD_LIFETIME_SEC);
            clientAd.title = text(title);
            clientAd.content = text(body);
            clientAd.callToAction = text(callToAction);
            // Without an image or its URI, imageUrl is left as the ClientAd holds it.
            if (image != null && image.getUri() != null) {
                clientAd.imageUrl = image.getUri().toString();
            }
            return clientAd;
        }

        private static String text(CharSequence value) {
            // Turns null into "" so that the ad's text fields are never null.
            return value != null ? value.toString() : "";
        }
    }
}
