package com.pellario.neon.util;

/**
 * Told when the user takes a screenshot of a group conversation.
 */
public interface ScreenshotListener {
    void onScreenshot();
}
