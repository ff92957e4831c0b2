package com.pellario.neon.ui.adapter;

/**
 * Reaches a channel's post adapter from the tasks that act on its posts (SendMessageTask).
 */
final class PortalConnectionAdapter {
    final ChannelPostAdapter owner;

    PortalConnectionAdapter(ChannelPostAdapter owner) {
        this.owner = owner;
    }
}
