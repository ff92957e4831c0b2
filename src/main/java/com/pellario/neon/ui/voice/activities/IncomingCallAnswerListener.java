package com.pellario.neon.ui.voice.activities;

import android.view.View;

final class IncomingCallAnswerListener implements View.OnClickListener {
    final IncomingCallActivity activity;

    IncomingCallAnswerListener(IncomingCallActivity incomingCallActivity) {
        this.activity = incomingCallActivity;
    }

    @Override
    public final void onClick(View view) {
        // This click handler only calls mute on the activity.
        this.activity.mute();
    }
}
