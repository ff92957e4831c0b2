/*
 * Reports a join click on a channel message to the holder's listener, passing the holder's current
 * message and that message's messageId, after logging at debug level.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.model.Channel;

final class JoinClickListener implements View.OnClickListener {

    final ChannelHolder holder;
    final Channel item;

    JoinClickListener(ChannelHolder holder, Channel item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("Join Clicked", ChannelHolder.class);
        holder.listener.onJoinClick(holder.message, holder.message.messageId);
    }
}
