/*
 * Reacts to call events for an InCallActivity. A start may vibrate for 500 ms when video is
 * protected, then marks the call as video and animates to full screen. A state change shows a
 * rating dialog, queues a missing-keys dialog, or finishes the activity; the idle, ending and
 * updated events do nothing.
 */
package com.pellario.neon.ui.voice.activities;

import android.content.Context;
import android.os.Vibrator;

import com.pellario.neon.call.CallEventListener;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.task.ConditionalTask;
import com.rim.bbm.BbmMediaCallService;

final class CallStateListener implements CallEventListener {
    final InCallActivity activity;

    CallStateListener(InCallActivity inCallActivity) {
        this.activity = inCallActivity;
    }

    @Override
    public final void onCallStateChanged(boolean hasResult, int reason) {
        // Needs both full-screen mode and a result; the dialog gets the last call's ID as a string
        // and its result, and the activity is not finished here.
        if (this.activity.fullScreen && hasResult) {
            BbmMediaCallService.CallResultDetails callResultDetails = new BbmMediaCallService.CallResultDetails();
            BbmMediaCallService.getInstance().getLastCallInfo(callResultDetails);
            InCallActivity.showRatingDialog(this.activity, String.valueOf(callResultDetails.callID), callResultDetails.callResult);
            return;
        }
        // Reason 39 hands off to MissingKeysDialogTask through ConditionalTask, whose dialog
        // button finishes the activity instead of this method.
        if (reason == 39) {
            ConditionalTask.execute(new MissingKeysDialogTask(this));
            return;
        }
        this.activity.finish();
    }

    @Override
    public final void onCallIdle() {
    }

    @Override
    public final void onCallStarted() {
        if (CallManager.getInstance(this.activity).isVideoProtected()) {
            ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        }
        InCallActivity.markVideoCall(this.activity);
        InCallActivity.animateToFullScreen(this.activity);
    }

    @Override
    public final void onCallEnding() {
    }

    @Override
    public final void onCallUpdated() {
    }
}
