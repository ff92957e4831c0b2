// Stand-in for Facebook Audience Network's AdListener (com.facebook.ads), which no registry serves:
// the load outcome and click events of an ad.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
