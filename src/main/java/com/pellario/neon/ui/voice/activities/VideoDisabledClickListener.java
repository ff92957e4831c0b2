/*
 * Accepts the incoming call as voice only; hasVideo is set false first, so the flag is already set
 * when acceptCall runs.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

final class VideoDisabledClickListener implements View.OnClickListener {
    final IncomingCallActivity activity;

    VideoDisabledClickListener(IncomingCallActivity incomingCallActivity) {
        this.activity = incomingCallActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hasVideo = false;
        this.activity.acceptCall();
    }
}
