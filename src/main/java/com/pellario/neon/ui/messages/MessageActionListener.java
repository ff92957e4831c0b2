package com.pellario.neon.ui.messages;

import com.pellario.neon.model.Message2;

/**
 * Told about the message a conversation screen acts on: the one picked, and its changes. As the
 * message list's attachment actions, a tap picks the message and a retry is an update.
 */
public interface MessageActionListener extends MessageActions {

    void setMessage(Message2 message);

    void onMessageUpdated(Message2 message);

    void onMessageReceived(Message2 message);

    @Override
    default void sendCurrent(Message2 message) {
        setMessage(message);
    }

    @Override
    default void resend(Message2 message) {
        onMessageUpdated(message);
    }

    @Override
    default void send(Message2 message) {
        onMessageReceived(message);
    }
}
