/*
 * Logs the type name of the active network on each network broadcast and starts BbmService through
 * AppKillReceivers.startService only when that network is connected.
 */
package com.pellario.neon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pellario.neon.Logger;

/**
 * Logs which network the device moved to and starts the service when it is connected.
 */
public final class NetworkChangeMonitor extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // getActiveNetworkInfo returns null when no network is active. The log then shows "none"
        // and the service is not started.
        final NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        Logger.info("Network changed to %s", network == null ? "none" : network.getTypeName());
        if (network != null && network.isConnected()) {
            AppKillReceivers.startService(context, "network change");
        }
    }
}
