package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.call.CallSession;
import com.pellario.neon.ui.action.ActionCallback2;

/**
 * Action callback that sets the call session to state 3 when triggered.
 */
final class CallStateSetter3 implements ActionCallback2 {
    final InCallActivity activity;
    final CallSession callManager;

    CallStateSetter3(InCallActivity activity, CallSession callManager) {
        this.activity = activity;
        this.callManager = callManager;
    }

    @Override
    public final void onAction() {
        this.callManager.setState(3);
    }
}
