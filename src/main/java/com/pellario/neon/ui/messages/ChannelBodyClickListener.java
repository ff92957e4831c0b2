/*
 * Forwards a click on a channel message's body to the holder's listener, reading the holder's
 * message when the click happens rather than when the listener is created.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.Logger;

final class ChannelBodyClickListener implements View.OnClickListener {

    final ChannelHolder holder;

    ChannelBodyClickListener(ChannelHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("Channel body clicked", ChannelHolder.class);
        holder.listener.onBodyClick(holder.message);
    }
}
