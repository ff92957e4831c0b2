package com.pellario.neon.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Push messaging: it is enabled only when this app declares a receiver for push messages.
 */
public final class GcmHelper {

    private GcmHelper() {
    }

    public static boolean isEnabled(final Context context) {
        final Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName());
        return !context.getPackageManager().queryBroadcastReceivers(push, 0).isEmpty();
    }
}
