/*
 * Callbacks a channel message view uses to report join and body clicks.
 */
package com.pellario.neon.ui.messages;

import com.pellario.neon.model.Message2;

public interface ChannelActionListener {

    void onJoinClick(Message2 message, long channelId);

    void onBodyClick(Message2 message);
}
