// Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads), which no
// registry serves: the banner events a listener may override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
