/*
 * Rejects the incoming call when the hangup view is tapped, logging the rejection under
 * IncomingCallActivity before calling its rejectCall.
 */
package com.pellario.neon.ui.voice.activities;

import android.view.View;

import com.pellario.neon.Logger;

final class HangupClickListener implements View.OnClickListener {
    final IncomingCallActivity activity;

    HangupClickListener(IncomingCallActivity incomingCallActivity) {
        this.activity = incomingCallActivity;
    }

    @Override
    public final void onClick(View view) {
        Logger.info("Call rejected, user pressed hangup.", IncomingCallActivity.class);
        this.activity.rejectCall();
    }
}
