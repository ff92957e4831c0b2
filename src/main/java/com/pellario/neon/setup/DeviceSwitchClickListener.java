/*
 * Handles the fresh-setup button on the device switch screen. It counts the click in the event
 * tracker, then asks the setup manager to clear all data, passing true.
 */
package com.pellario.neon.setup;

import android.view.View;

import com.pellario.neon.BbmApplication;

final class DeviceSwitchClickListener implements View.OnClickListener {
    final DeviceSwitchActivity activity;

    DeviceSwitchClickListener(DeviceSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BbmApplication.getEventTracker().freshSetupClicks++;
        this.activity.setupManager.clearAllData(true);
    }
}
