/*
 * Copies the call manager's local viewport into the activity and places local video during an
 * active call. In full screen, the picture-in-picture view gets localViewport and videoView.
 * Otherwise a local viewport fills the video container. It also sets the camera button's state and
 * icon, and in full screen with local video it animates to full screen.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;
import com.pellario.neon.R;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class VideoStateTask extends BackgroundTask2 {
    final InCallActivity activity;

    VideoStateTask(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        // The button's activated flag means no local video: it stays true only when localViewport
        // is null.
        boolean selected = true;
        CallManager instance = CallManager.getInstance(this.activity);
        if (instance.isCallActive()) {
            this.activity.localViewport = instance.getLocalViewport();
            if (this.activity.fullScreen) {
                this.activity.pipView.setVideoViews(this.activity.localViewport, this.activity.videoView);
            } else if (this.activity.localViewport != null) {
                this.activity.callVideoContents.setVisibility(View.VISIBLE);
                this.activity.localViewport.setPositionAndSize(0.0f, 0.0f, 1.0f, 1.0f, 1);
            }
            if (this.activity.localViewport != null) {
                selected = false;
            }
            this.activity.enableCameraButton.setActivated(selected);
            this.activity.enableCameraButton.setImageDrawable(this.activity.getResources().getDrawable(this.activity.localViewport == null ? R.drawable.ic_video_off : R.drawable.ic_video_on));
            if (this.activity.fullScreen && this.activity.localViewport != null) {
                InCallActivity.animateToFullScreen(this.activity);
            }
        }
    }
}
