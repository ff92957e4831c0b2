/*
 * Click handler that opens the Glympse panel. showExpired attaches it to the icon of an expired
 * incoming share, and the context must be a ConversationActivity.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.ui.activities.ConversationActivity;

final class ExpiredGlympseClickListener implements View.OnClickListener{
    final RealtimeLocationMessageView messageView;

    ExpiredGlympseClickListener(RealtimeLocationMessageView value) {
        messageView = value;
    }

    @Override public void onClick(View v) {
        ((ConversationActivity)messageView.context).showGlympsePanel();
    }
}
