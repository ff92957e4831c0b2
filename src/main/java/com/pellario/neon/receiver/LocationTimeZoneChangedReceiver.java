package com.pellario.neon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the service when the time zone changes, so that its times follow the new zone.
 */
public final class LocationTimeZoneChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            AppKillReceivers.startService(context, "time zone change");
        }
    }
}
