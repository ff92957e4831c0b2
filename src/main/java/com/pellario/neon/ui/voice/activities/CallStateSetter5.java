package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.call.CallRating;
import com.pellario.neon.ui.activities.ActionCallback;

/**
 * Action callback that sets the call session to state 5 when triggered.
 */
final class CallStateSetter5 implements ActionCallback {
    final InCallActivity activity;
    final CallRating callManager;

    CallStateSetter5(InCallActivity activity, CallRating callManager) {
        this.activity = activity;
        this.callManager = callManager;
    }

    @Override
    public final void onAction() {
        this.callManager.setState(5);
    }
}
