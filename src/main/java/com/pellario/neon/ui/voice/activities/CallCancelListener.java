package com.pellario.neon.ui.voice.activities;

import android.content.DialogInterface;

import com.pellario.neon.call.CallRating;

/**
 * When the rating dialog is cancelled, the rating is reported through InCallActivity.reportCallRating
 * and then the in-call screen closes.
 */
final class CallCancelListener implements DialogInterface.OnCancelListener {
    final InCallActivity activity;
    final CallRating rating;

    CallCancelListener(InCallActivity activity, CallRating rating) {
        this.activity = activity;
        this.rating = rating;
    }

    public final void onCancel(DialogInterface dialog) {
        InCallActivity.reportCallRating(this.rating);
        this.activity.finish();
    }
}
