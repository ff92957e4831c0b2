/*
 * Outcomes of a client ad request: one success, three error kinds and Unspecified. toString gives
 * the label sent in response tracking events.
 */
package com.pellario.neon.ads;

/**
 * Ad placement status
 */
public enum ClientResult
{
    Success                  ("Success"),
	AdRequestError           ("AdRequestError"),
	ImageError               ("ImageError"),
	SponsorImageError        ("SponsorImageError"),
	Unspecified              ("");

    private final String label;

    ClientResult(String label) { this.label = label; }

    public final String toString() {
        return label;
    }
}
