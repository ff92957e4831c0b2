/*
 * Starts BbmService through AppKillReceivers.startService when the boot-completed broadcast
 * arrives and ignores every other action.
 */
package com.pellario.neon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the service when the device has booted.
 */
public final class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AppKillReceivers.startService(context, "boot");
        }
    }
}
