package com.pellario.neon.ads;

/**
 * Whoever shows a banner ad; a banner wrapper holds it only weakly, so that the banner does not
 * keep its screen alive.
 */
public interface AdBannerCallback {
}
