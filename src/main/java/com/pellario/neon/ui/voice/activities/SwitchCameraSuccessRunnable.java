/*
 * Re-enables the camera toggle button one second after a successful switch, ending the lock set by
 * SwitchCameraClickListener.
 */
package com.pellario.neon.ui.voice.activities;

final class SwitchCameraSuccessRunnable implements Runnable {
    final SwitchCameraCallback parent;

    SwitchCameraSuccessRunnable(SwitchCameraCallback switchCameraCallback) {
        this.parent = switchCameraCallback;
    }

    @Override
    public final void run() {
        this.parent.parent.activity.cameraToggleButton.setEnabled(true);
    }
}
