package com.pellario.neon.ui.messages;

/**
 * Told when a large message's text has been read from its file.
 */
public interface LargeMessageLoadListener {
    /** text is the message's text; path is the file it was read from. */
    void onLoaded(String text, String path);
}
