package com.pellario.neon.ui.messages;

/**
 * Hears when a long text has been stored as a large message: the text to show and the JSON of the
 * attachment that holds the whole text.
 */
public interface TextUpdateListener {
    void onLargeMessage(String text, String attachmentJson);
}
