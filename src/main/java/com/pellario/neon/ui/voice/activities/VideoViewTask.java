/*
 * Gets a video view from the call manager's renderer and makes it the only child of
 * callVideoContents. Nothing changes when the view is null or already the first child. A view
 * still attached elsewhere is removed from its parent first, because addView rejects a child that
 * already has a parent.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.ViewGroup;

import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class VideoViewTask extends BackgroundTask2 {
    final InCallActivity activity;

    VideoViewTask(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        CallManager instance = CallManager.getInstance(this.activity);
        this.activity.videoView = instance.videoRenderer.createView();
        if (this.activity.videoView != null && (this.activity.callVideoContents.getChildCount() == 0 || this.activity.callVideoContents.getChildAt(0) != this.activity.videoView)) {
            if (this.activity.videoView.getParent() != null) {
                ((ViewGroup) this.activity.videoView.getParent()).removeView(this.activity.videoView);
            }
            this.activity.callVideoContents.removeAllViews();
            this.activity.callVideoContents.addView(this.activity.videoView);
        }
    }
}
