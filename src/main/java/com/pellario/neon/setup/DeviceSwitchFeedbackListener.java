/*
 * Handles the device switch button. It counts the click, then submits a new SetupDeviceSwitch to
 * the activity's data model. That model must be an EntityStore, or the cast throws
 * ClassCastException.
 */
package com.pellario.neon.setup;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.SetupDeviceSwitch;

final class DeviceSwitchFeedbackListener implements View.OnClickListener {
    final DeviceSwitchActivity activity;

    DeviceSwitchFeedbackListener(DeviceSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BbmApplication.getEventTracker().deviceSwitchClicks++;
        ((EntityStore) this.activity.dataModel).submit(new SetupDeviceSwitch(""));
    }
}
