/*
 * Switches between device cameras for the current call. The toggle button is disabled first, so
 * taps during the switch are ignored. The media service then switches the camera for callId, with
 * a callback that re-enables the button.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.calls.CallManager;

final class SwitchCameraClickListener implements View.OnClickListener {
    final InCallActivity activity;

    SwitchCameraClickListener(InCallActivity inCallActivity) {
        this.activity = inCallActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.info("SwitchCamera clicked", InCallActivity.class);
        CallManager instance = CallManager.getInstance(this.activity);
        this.activity.cameraToggleButton.setEnabled(false);
        SwitchCameraCallback switchCameraCallback = new SwitchCameraCallback(this);
        Logger.info("Toggle local camera source", CallManager.class);
        instance.mediaService.get().switchCamera(instance.callId, switchCameraCallback);
    }
}
