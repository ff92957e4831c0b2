package com.pellario.neon.ads;

/**
 * Sends ad requests on behalf of AdsModel.
 */
public class AdRequestSender {
}
