package com.pellario.neon.ui.messages;

import com.pellario.neon.model.Message2;

/**
 * What a conversation does for the attachment bubbles of its message list: send a message's file
 * (now, or again after a failure).
 */
public interface MessageActions {

    void sendCurrent(Message2 message);

    void resend(Message2 message);

    void send(Message2 message);
}
