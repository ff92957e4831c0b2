package com.pellario.neon.util;

/**
 * Told when the user takes a screenshot of the conversation.
 */
public interface ScreenshotCallback {
    void onScreenshotDetected();
}
