package com.pellario.neon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;

/**
 * The daily analytics alarm: uploads the pending events and records when, so that the next
 * schedule counts from this upload.
 */
public final class MixPanelUpdates extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger.info("MixPanel upload");
        BbmApplication.getEventTracker().flush(context);
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putLong("mixpanel_last_upload", System.currentTimeMillis()).apply();
    }
}
