package com.pellario.neon.ui.voice.activities;

import android.content.DialogInterface;

import com.pellario.neon.call.CallSession;

/**
 * When the dialog is cancelled, the session is passed to InCallActivity.access$3900 and then the
 * in-call screen closes.
 */
final class CallCancelListener implements DialogInterface.OnCancelListener {
    final InCallActivity activity;
    final CallSession callManager;

    CallCancelListener(InCallActivity activity, CallSession callManager) {
        this.activity = activity;
        this.callManager = callManager;
    }

    public final void onCancel(DialogInterface dialog) {
        InCallActivity.access$3900(this.callManager);
        this.activity.finish();
    }
}
