package com.pellario.neon.ui.voice.activities;

import android.content.DialogInterface;

import com.pellario.neon.call.CallRating;

/**
 * When the rating dialog is cancelled, the rating is reported through InCallActivity.reportCallRating
 * and then the in-call screen closes.
 */
final class CallCancelListener implements DialogInterface.OnCancelListener {
    final InCallActivity activity;
    final CallRating callManager;

    CallCancelListener(InCallActivity activity, CallRating callManager) {
        this.activity = activity;
        this.callManager = callManager;
    }

    public final void onCancel(DialogInterface dialog) {
        InCallActivity.reportCallRating(this.callManager);
        this.activity.finish();
    }
}
