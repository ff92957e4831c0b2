/*
 * Accepts the incoming call with video; hasVideo is set true first, so the flag is already set
 * when acceptCall runs.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

final class VideoEnabledClickListener implements View.OnClickListener {
    final IncomingCallActivity activity;

    VideoEnabledClickListener(IncomingCallActivity incomingCallActivity) {
        this.activity = incomingCallActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hasVideo = true;
        this.activity.acceptCall();
    }
}
