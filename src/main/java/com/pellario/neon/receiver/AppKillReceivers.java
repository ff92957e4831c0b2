package com.pellario.neon.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pellario.neon.BbmService;
import com.pellario.neon.Logger;

/**
 * The receivers that bring BbmService back after the app was killed: on boot, on a connectivity
 * or network change and on a time zone change. BbmService enables them while the account is
 * authorized.
 */
public final class AppKillReceivers {

    private static final Class<?>[] RECEIVERS = {BootCompletedReceiver.class, ConnectivityChangeReceiver.class,
            NetworkChangeMonitor.class, LocationTimeZoneChangedReceiver.class};

    private AppKillReceivers() {
    }

    public static void disable(final Context context) {
        Logger.info("AppKillingBroadcastReceiver Unregistering broadcast receivers");
        final PackageManager pm = context.getPackageManager();
        for (final Class<?> receiver : RECEIVERS) {
            pm.setComponentEnabledSetting(new ComponentName(context, receiver),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    static void startService(final Context context, final String reason) {
        Logger.info("Starting BbmService after %s", reason);
        final Intent intent = new Intent(context, BbmService.class);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }
}
