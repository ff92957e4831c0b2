package com.pellario.neon.ads;

/**
 * An ad load that AdsModel keeps a reference to while it runs.
 */
public class AdLoader {
}
