/*
 * Treats cancellation of the incoming-call screen as a rejection. It logs a debug line and calls
 * IncomingCallActivity.rejectCall, the same path the hangup button takes.
 */
package com.pellario.neon.ui.voice.activities;

import com.pellario.neon.Logger;
import com.pellario.neon.util.CancelListener;

final class IncomingCallCancelListener implements CancelListener {
    final IncomingCallActivity activity;

    IncomingCallCancelListener(IncomingCallActivity incomingCallActivity) {
        this.activity = incomingCallActivity;
    }

    @Override
    public final void onCancel() {
        Logger.debug("IncomingCallActivity.mOnCancelListener.onCancel:");
        this.activity.rejectCall();
    }
}
