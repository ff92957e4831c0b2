package com.pellario.neon.ui.messages;

import com.pellario.neon.model.Message2;

/**
 * Told about the message a conversation screen acts on: the one picked, and its changes.
 */
public interface MessageActionListener {

    void setMessage(Message2 message);

    void onMessageUpdated(Message2 message);

    void onMessageReceived(Message2 message);
}
