/*
 * Fetches the call's remote video viewport, keeps it on the in-call activity, and switches the
 * activity to full screen when there is one; a call that is not video and has no viewport leaves
 * full screen instead.
 */
package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class RemoteVideoTask extends BackgroundTask2 {
    final InCallActivity activity;

    RemoteVideoTask(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        CallManager instance = CallManager.getInstance(this.activity);
        this.activity.remoteViewport = instance.getRemoteViewport();
        if (this.activity.remoteViewport != null) {
            this.activity.remoteViewport.setPositionAndSize(0.0f, 0.0f, 1.0f, 1.0f, 0);
            InCallActivity.animateToFullScreen(this.activity);
        } else if (!instance.isVideoCall()) {
            InCallActivity.exitFullScreen(this.activity);
        }
    }
}
