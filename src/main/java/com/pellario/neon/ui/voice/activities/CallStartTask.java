/*
 * Turns video on automatically once the call manager reports state 4, but only while the
 * activity's attachedState flag is set and the manager's autoStartVideo flag is true; the
 * activity's cameraCallback receives the camera result.
 */
package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.calls.CallManager;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;

final class CallStartTask extends BackgroundTask2 {
    final InCallActivity activity;

    CallStartTask(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }

    @Override
    protected final void execute() throws TaskException {
        CallManager instance = CallManager.getInstance(this.activity);
        int callState = instance.getCallState();
        if (this.activity.attachedState.get() && callState == 4 && instance.autoStartVideo) {
            instance.setVideoEnabled(true, this.activity.cameraCallback);
        }
    }
}
