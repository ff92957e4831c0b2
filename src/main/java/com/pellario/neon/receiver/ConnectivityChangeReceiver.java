/*
 * Starts BbmService through AppKillReceivers.startService unless the broadcast reports that there
 * is no connectivity.
 */
package com.pellario.neon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Starts the service when connectivity comes back.
 */
public final class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A broadcast without EXTRA_NO_CONNECTIVITY reads as false, so it also starts the service.
        if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            AppKillReceivers.startService(context, "connectivity change");
        }
    }
}
