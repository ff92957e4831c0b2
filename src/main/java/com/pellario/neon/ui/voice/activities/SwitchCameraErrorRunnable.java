/*
 * Runs on the main handler after a failed camera switch. It shows the cannot-switch-cameras error
 * dialog, then re-enables the toggle button that SwitchCameraClickListener disabled.
 */
package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.R;
import com.pellario.neon.util.ProfileUtils;

final class SwitchCameraErrorRunnable implements Runnable {
    final SwitchCameraCallback parent;

    SwitchCameraErrorRunnable(SwitchCameraCallback switchCameraCallback) {
        this.parent = switchCameraCallback;
    }

    @Override
    public final void run() {
        ProfileUtils.showErrorDialog(this.parent.parent.activity, this.parent.parent.activity.getResources().getString(R.string.video_chat_cannot_switch_cameras), null);
        this.parent.parent.activity.cameraToggleButton.setEnabled(true);
    }
}
