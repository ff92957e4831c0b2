/*
 * Hands a tap on the incoming call screen's mute button to that screen's mute(); the listener
 * keeps no state of its own.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

final class IncomingCallMuteClickListener implements View.OnClickListener {
    final IncomingCallActivity activity;

    IncomingCallMuteClickListener(IncomingCallActivity incomingCallActivity) {
        this.activity = incomingCallActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.mute();
    }
}
