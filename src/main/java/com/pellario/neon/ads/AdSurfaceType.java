package com.pellario.neon.ads;

/**
 * The list of places where ad is shown in the app.
 */
public enum AdSurfaceType {
    /**
     * Renaming a constant changes its name() and valueOf() results.
     */
    SponsoredInvite,
    DisplayInvite,
    SponsoredPost,
    DisplayPost,
    DisplayNoInterstitialAd,
    Unspecified,
}
