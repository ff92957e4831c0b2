package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.call.CallEventListener;

/**
 * Closes the incoming call screen once the call stops ringing: the caller hung up, or the call
 * ended in any other way.
 */
final class IncomingCallEventListener implements CallEventListener {
    final IncomingCallActivity activity;

    IncomingCallEventListener(IncomingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallStateChanged(boolean hasResult, int reason) {
        activity.finish();
    }

    @Override
    public final void onCallIdle() {
        activity.finish();
    }

    @Override
    public final void onCallStarted() {
    }

    @Override
    public final void onCallEnding() {
    }

    @Override
    public final void onCallUpdated() {
    }
}
