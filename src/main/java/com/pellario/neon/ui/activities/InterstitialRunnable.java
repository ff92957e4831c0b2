/*
 * Runnable that submits a hide-ad event, in the interstitial format and for the sponsored-ad
 * activity's ad id, to the model from getContactsModel cast to AdRepository; SponsoredAdLoader
 * sets it as the dismiss action for invite ads.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ads.EventFactory;
import com.pellario.neon.ads.AdRepository;
import com.pellario.neon.ads.HideAdFormat;

final class InterstitialRunnable implements Runnable {
    final SponsoredAdLoader loader;

    InterstitialRunnable(SponsoredAdLoader sponsoredAdLoader) {
        this.loader = sponsoredAdLoader;
    }

    @Override
    public final void run() {
        ((AdRepository) BbmApplication.getContactsModel()).submit(EventFactory.createHideAd(HideAdFormat.Interstitial, this.loader.activity.adId));
    }
}
