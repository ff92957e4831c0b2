package com.pellario.neon.ui.messages;

/**
 * Runs the action that the user picked for the selected messages.
 */
public interface MessageActionHandler {

    void onAction(MessageAction action);
}
