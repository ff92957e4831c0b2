/*
 * Opens the sender's profile when a non-compact realtime location bubble is tapped; it reads the
 * message at click time, so it follows the latest bind.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.util.NavigationHelper;

final class RealtimeLocationClickListener implements View.OnClickListener{
    final RealtimeLocationMessageView messageView;

    RealtimeLocationClickListener(RealtimeLocationMessageView value) {
        messageView = value;
    }

    @Override public void onClick(View v) {
        NavigationHelper.openProfile(messageView.context, messageView.message.senderUri);
    }
}
