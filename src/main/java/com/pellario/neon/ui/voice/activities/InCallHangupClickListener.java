/*
 * Handles a tap on the in-call screen's hang-up button: it hangs up when a call to the screen's
 * user is connected or connecting, and otherwise closes the screen.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.calls.CallManager;

final class InCallHangupClickListener implements View.OnClickListener {
    final InCallActivity activity;

    InCallHangupClickListener(InCallActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Logger.userEvent("Hangup clicked", InCallActivity.class);
        CallManager cm = CallManager.getInstance(activity);
        // Connecting counts too, so a call not yet answered is hung up rather than the screen just
        // closing.
        boolean bbCallOrVoiceCall = cm.isConnectedTo(activity.userUri)||
                cm.isConnectingTo(activity.userUri);
        if (bbCallOrVoiceCall) {
            CallManager.getInstance(activity).hangUp();
        } else { // if the tap on call view happened after call is completed
            activity.finish();
        }

    }
}
