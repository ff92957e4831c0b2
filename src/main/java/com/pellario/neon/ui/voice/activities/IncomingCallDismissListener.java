/*
 * Dialog button handler that ignores the dialog and button it is given and calls
 * IncomingCallActivity.handleCallAccepted.
 */
package com.pellario.neon.ui.voice.activities;

import android.content.DialogInterface;

final class IncomingCallDismissListener implements DialogInterface.OnClickListener {
    final IncomingCallActivity activity;

    IncomingCallDismissListener(IncomingCallActivity incomingCallActivity) {
        this.activity = incomingCallActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.activity.handleCallAccepted();
    }
}
