/*
 * Restores the camera controls after a successful enable or disable by re-enabling the button and
 * hiding the progress bar; CameraEnableCallback.onSuccess posts it one second late.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

final class CameraEnabledRunnable implements Runnable {
    final CameraEnableCallback parent;

    CameraEnabledRunnable(CameraEnableCallback cameraEnableCallback) {
        this.parent = cameraEnableCallback;
    }

    @Override
    public final void run() {
        this.parent.activity.enableCameraButton.setEnabled(true);
        this.parent.activity.videoButtonProgressBar.setVisibility(View.GONE);
    }
}
