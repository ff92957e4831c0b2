/*
 * When the call manager reports that the call is not idle, passes the activity's callListener a
 * state change with hasResult false and reason 0; an idle call is left alone.
 */
package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask2;

final class IncomingCallCheckTask extends BackgroundTask2 {
    final IncomingCallActivity activity;

    IncomingCallCheckTask(IncomingCallActivity incomingCallActivity) {
        super((byte) 0);
        this.activity = incomingCallActivity;
    }

    @Override
    protected final void execute() {
        if (!CallManager.getInstance(this.activity).isCallIdle()) {
            this.activity.callListener.onCallStateChanged(false, 0);
        }
    }
}
