/*
 * Receives the result of a camera switch and, after a 1000 ms delay on the activity's main
 * handler, runs the error or the success runnable; both re-enable the toggle button.
 */
package com.pellario.neon.ui.voice.activities;

import com.rim.bbm.BbmMediaCallService;

final class SwitchCameraCallback implements BbmMediaCallService.CameraOperationCallback {
    final SwitchCameraClickListener parent;

    SwitchCameraCallback(SwitchCameraClickListener switchCameraClickListener) {
        this.parent = switchCameraClickListener;
    }

    @Override
    public final void onError() {
        this.parent.activity.mainHandler.postDelayed(new SwitchCameraErrorRunnable(this), 1000);
    }

    @Override
    public final void onSuccess(int n) {
        this.parent.activity.mainHandler.postDelayed(new SwitchCameraSuccessRunnable(this), 1000);
    }
}
