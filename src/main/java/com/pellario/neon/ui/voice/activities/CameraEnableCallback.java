/*
 * Receives the result of a video enable or disable request from the media service and restores
 * InCallActivity's camera controls through runnables posted to its main handler with a 1000 ms
 * delay.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;
import com.pellario.neon.R;
import com.pellario.neon.util.ProfileUtils;
import com.rim.bbm.BbmMediaCallService;

final class CameraEnableCallback implements BbmMediaCallService.CameraOperationCallback {
    final InCallActivity activity;

    CameraEnableCallback(InCallActivity inCallActivity) {
        this.activity = inCallActivity;
    }

    @Override
    public final void onError() {
        // On error the dialog and the hidden progress bar take effect at once; the button comes
        // back only after the delay.
        this.activity.mainHandler.postDelayed(new CameraEnableButtonRunnable(this), 1000);
        ProfileUtils.showErrorDialog(this.activity, this.activity.getResources().getString(R.string.video_chat_cannot_enable_camera), null);
        this.activity.videoButtonProgressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(int n) {
        this.activity.mainHandler.postDelayed(new CameraEnabledRunnable(this), 1000);
    }
}
