/*
 * Relays a channel confirmation to the conversation activity, resetting the call manager first
 * only when this listener was built with confirmed set.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.util.channels.ChannelUpdateListener;

final class ConfirmationListener implements ChannelUpdateListener {

    final ConversationActivity activity;
    final boolean confirmed;
    final com.pellario.neon.calls.CallManager callback;

    ConfirmationListener(ConversationActivity activity, boolean confirmed, com.pellario.neon.calls.CallManager callback) {
        this.activity = activity;
        this.confirmed = confirmed;
        this.callback = callback;
    }

    @Override
    public final void onConfirmed(boolean feedFound, boolean foundChannel, boolean foundOffline) {
        if (confirmed) {
            callback.reset();
        }
        // The activity takes foundChannel before feedFound, the reverse of this method's parameter
        // order.
        activity.processFoundChannel(foundChannel, feedFound, foundOffline);
    }
}
