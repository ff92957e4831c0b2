package com.pellario.neon.ads;

/**
 * Ad format context used when blocking a sponsor
 */
public enum SponsorAdFormat
{
    Banner     ("Banner"),
    Interstitial ("Interstitial"),
    Unspecified ("");

    private final String label;

    SponsorAdFormat(String label) { this.label = label; }

    /**
     * The label returned here is what BlockSponsorEvent writes into the payload.
     */
    public final String toString() {
        return label;
    }
}
