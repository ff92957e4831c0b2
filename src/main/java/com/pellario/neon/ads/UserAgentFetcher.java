package com.pellario.neon.ads;

import android.telephony.TelephonyManager;

/**
 * Sends the device properties for ad requests once, off the main thread. task is set while a
 * fetch runs.
 */
final class UserAgentFetcher {
    final AdsModel model;
    final TelephonyManager telephonyManager;
    final String userAgent;
    UserAgentTask task;

    UserAgentFetcher(AdsModel model, TelephonyManager telephonyManager, String userAgent) {
        this.model = model;
        this.telephonyManager = telephonyManager;
        this.userAgent = userAgent;
    }
}
