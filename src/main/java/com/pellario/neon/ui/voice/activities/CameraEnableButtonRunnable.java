/*
 * Re-enables the in-call camera button; CameraEnableCallback posts it one second after a camera
 * error.
 */
package com.pellario.neon.ui.voice.activities;

final class CameraEnableButtonRunnable implements Runnable {
    final CameraEnableCallback parent;

    CameraEnableButtonRunnable(CameraEnableCallback cameraEnableCallback) {
        this.parent = cameraEnableCallback;
    }

    @Override
    public final void run() {
        this.parent.activity.enableCameraButton.setEnabled(true);
    }
}
