/*
 * Sets the visibility and enabled state of the camera-toggle and camera-enable buttons from the
 * call manager's state. An active call with video support shows the enable button, enabled only in
 * state 4 while not recovering. Otherwise both buttons are hidden when video cannot be used.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;
import android.widget.Toast;

import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class VideoButtonTask extends BackgroundTask2 {
    final InCallActivity activity;

    VideoButtonTask(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        CallManager instance = CallManager.getInstance(this.activity);
        boolean enabled;
        // Both checks must pass; an active call without video support drops to the hiding branch
        // below.
        if (instance.isCallActive() && instance.isVideoSupported()) {
            int visibility;
            // Switching cameras needs local video and more than one participant; otherwise the
            // button is GONE.
            if (instance.getLocalViewport() == null || instance.getParticipantCount() <= 1) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            this.activity.cameraToggleButton.setVisibility(visibility);
            this.activity.enableCameraButton.setVisibility(View.VISIBLE);
            boolean isRecovering = instance.isRecovering();
            if (isRecovering || instance.getCallState() != 4) {
                enabled = false;
            } else {
                enabled = true;
            }
            this.activity.enableCameraButton.setEnabled(enabled);
            // While recovering, the button is disabled, so any visible progress bar is hidden with
            // it.
            if (isRecovering && this.activity.videoButtonProgressBar.getVisibility() == View.VISIBLE) {
                this.activity.videoButtonProgressBar.setVisibility(View.GONE);
            }
            return;
        }
        // Hides both buttons if video is unsupported, no remote video is available, or there are
        // no participants. Otherwise, for example with an inactive call that has remote video and
        // one participant, the buttons keep their earlier state.
        if (!instance.isVideoSupported() || !instance.isRemoteVideoAvailable() || instance.getParticipantCount() <= 0) {
            // The toast appears only when video both failed and is unsupported.
            if (instance.isVideoFailed() && !instance.isVideoSupported()) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.video_chat_cannot_be_started), Toast.LENGTH_LONG).show();
            }
            this.activity.cameraToggleButton.setVisibility(View.GONE);
            this.activity.enableCameraButton.setVisibility(View.GONE);
        }
    }
}
