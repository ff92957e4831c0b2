/*
 * Click handler for the sponsored-ad screen that acts according to the ad's surface type. Display
 * posts open the interstitial's browse URL; display invites open it too, then remove the ad and
 * finish the activity. Sponsored posts and invites are ignored with a warning, and other types are
 * logged as errors. Nothing happens while the ad has not been loaded.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.ads.AdStore;

final class SponsoredAdClickListener implements View.OnClickListener {
    final SponsoredAdActivity activity;
    final Activity hostActivity;

    SponsoredAdClickListener(SponsoredAdActivity sponsoredAdActivity, Activity activity) {
        this.activity = sponsoredAdActivity;
        this.hostActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.adData != null) {
            // Read before the switch even for types that do not use it; optString gives an empty
            // string rather than null when the key is absent.
            String browseUrl = this.activity.adData.interstitial.optString("interstitialBrowseUrl");
            switch (AdStore.surfaceOf(this.activity.adData)) {
                case DisplayPost:
                    AdStore.openInterstitial(this.activity.adData, browseUrl, AdStore.INTERSTITIAL_ORIGIN, this.activity.insertionPosition, this.hostActivity);
                    return;
                case DisplayInvite:
                    AdStore.openInterstitial(this.activity.adData, browseUrl, AdStore.INTERSTITIAL_ORIGIN, this.activity.insertionPosition, this.hostActivity);
                    AdStore.removeAd(this.activity.adId);
                    this.activity.finish();
                    return;
                case SponsoredInvite:
                    Logger.warn("Sponsored invite clicked, do nothing");
                    return;
                case SponsoredPost:
                    Logger.warn("Sponsored post clicked, do nothing");
                    return;
                case DisplayNoInterstitialAd:
                    Logger.error("Sponsored Ad, DisplayNoInterstitialAd type handled", new Object[0]);
                    return;
                default:
                    break;
            }
            // Reached only for surface types without a case, because every case returns.
            Logger.error("Sponsored Ad activity, unspecific type handled", new Object[0]);
        }
    }
}
