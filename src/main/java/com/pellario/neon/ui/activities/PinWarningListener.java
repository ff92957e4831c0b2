package com.pellario.neon.ui.activities;

import android.view.View;

/**
 * The tap action of the "no PIN in a comment" warning: the comment kept its text, so a tap puts
 * the cursor back in the input for the user to edit it.
 */
final class PinWarningListener implements View.OnClickListener {
    final ViewChannelPostActivity activity;

    PinWarningListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.messageInput.requestFocus();
        activity.messageInput.setSelection(activity.messageInput.length());
    }
}
