package com.pellario.neon.ui.activities;

import android.view.View;

final class MessageEditCancelListener implements View.OnClickListener {
    final PrivateConversationActivity activity;

    MessageEditCancelListener(PrivateConversationActivity privateConversationActivity) {
        this.activity = privateConversationActivity;
    }

    @Override
    public final void onClick(View view) {
        // Cancelling an edit empties the input and drops the edit banner.
        this.activity.messageInput.setText("");
        this.activity.clearPendingState();
    }
}
