/*
 * Mirrors a banner's load outcome onto the wrapper's isLoaded, isReady and isFailed flags.
 */
package com.pellario.neon.util;

import com.google.android.gms.ads.AdListener;
import com.pellario.neon.Logger;

/**
 * Keeps a banner wrapper's state in step with its banner's events.
 */
public final class BannerAdListener extends AdListener {
    private final AdMobBannerWrapper wrapper;

    public BannerAdListener(AdMobBannerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdLoaded() {
        wrapper.isLoaded = true;
        wrapper.isReady = true;
        wrapper.isFailed = false;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.warn("Banner failed to load: " + errorCode);
        wrapper.isFailed = true;
        // isLoaded is left as it was, so a banner that loaded once stays loaded after a later
        // failure.
        wrapper.isReady = false;
    }
}
